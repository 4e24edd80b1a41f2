// FileDownloader's database maker under the name the app's merged download manager imports.
package app.net

typealias CustomMaker = com.liulishuo.filedownloader.util.FileDownloadHelper.DatabaseCustomMaker
