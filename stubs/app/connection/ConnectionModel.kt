// FileDownloader's per-connection record under the name the app's merged download manager imports.
package app.connection

typealias ConnectionModel = com.liulishuo.filedownloader.model.ConnectionModel
