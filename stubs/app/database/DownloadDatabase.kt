// FileDownloader's record store under the name the app's merged download manager imports.
package app.database

typealias DownloadDatabase = com.liulishuo.filedownloader.database.FileDownloadDatabase
