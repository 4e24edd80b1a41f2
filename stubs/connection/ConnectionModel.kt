// FileDownloader's per-connection record under the name the app's merged download store (FileDownloadDatabase) imports.
package connection

typealias ConnectionModel = com.liulishuo.filedownloader.model.ConnectionModel
