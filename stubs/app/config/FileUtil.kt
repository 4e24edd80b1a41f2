// FileDownloader's file helpers under the name the app's merged download manager imports.
package app.config

typealias FileUtil = com.liulishuo.filedownloader.util.FileDownloadUtils
