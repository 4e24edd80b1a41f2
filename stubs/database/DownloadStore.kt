// Replacement for the download library's record store contract (its FileDownloadDatabase, under the names the
// app's merged store, app.download.db.FileDownloadDatabase kind 28, implements): download rows and their
// per-connection rows.
package database

import com.liulishuo.filedownloader.model.ConnectionModel
import com.liulishuo.filedownloader.model.FileDownloadModel

interface DownloadStore {
    fun findById(downloadId: Int): FileDownloadModel?
    fun getConnections(downloadId: Int): ArrayList<ConnectionModel>
    fun save(model: FileDownloadModel?)
    fun remove(downloadId: Int): Boolean
    fun discardTask(downloadId: Int)
    fun clear()
    fun insertConnection(connectionModel: ConnectionModel)
    fun deleteConnections(id: Int)
    fun updateConnectionCount(downloadId: Int, connectionCount: Int)
    fun updateConnectionOffset(id: Int, index: Int, newCurrentOffset: Long)
    fun onTaskStarted(downloadId: Int)
    fun onTaskWaiting(downloadId: Int)
    fun updateFileInfo(id: Int, total: Long, eTag: String?, filename: String?)
    fun updateDownloadInfo(downloadId: Int, etag: String?, sofar: Long, total: Long, connectionCount: Int)
    fun updateProgress(downloadId: Int, sofar: Long)
    fun updateError(downloadId: Int, ex: Exception, sofar: Long)
    fun updateRetry(downloadId: Int, ex: Exception)
    fun updatePaused(downloadId: Int, sofar: Long)
}
