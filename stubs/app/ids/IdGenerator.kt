// FileDownloader's task id generator under the name the app's merged download manager imports.
package app.ids

typealias IdGenerator = com.liulishuo.filedownloader.util.FileDownloadHelper.IdGenerator
