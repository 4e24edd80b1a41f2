// FileDownloader's task status helpers under the name the app's merged download manager imports.
package app.status

typealias StatusUtil = com.liulishuo.filedownloader.model.FileDownloadStatus
