// Replacement for the download library's internal proxies (the one bound to the download service
// in its own process, and the direct one in the app's process): both hand each call to the served
// library's FileDownloadServiceProxy, which picks the service connection itself.
package proxy

import android.content.Context
import com.liulishuo.filedownloader.FileDownloadServiceProxy

open class BoundServiceProxy : ServiceProxy {
    private val service get() = FileDownloadServiceProxy.getImpl()
    private var context: Context? = null

    override fun start(url: String, path: String, pathAsDirectory: Int, callback: Boolean): Boolean =
        service.start(url, path, pathAsDirectory != 0, 0, 0, 0, callback, null, false)

    override fun pause(id: Int): Boolean = service.pause(id)
    override fun getStatus(id: Int): Byte = service.getStatus(id)
    override fun getSoFar(soFar: Int): Long = service.getSofar(soFar)
    override fun getTotal(taskId: Int): Long = service.getTotal(taskId)
    override fun pauseAll() = service.pauseAllTasks()
    override fun shouldAllowLayout(): Boolean = service.isIdle
    override fun isConnected(): Boolean = service.isConnected

    override fun bind(context: Context) {
        this.context = context
        service.bindStartByContext(context)
    }

    override fun unbind() {
        context?.let { service.unbindByContext(it) }
        context = null
    }

    override fun clearTaskData(id: Int): Boolean = service.clearTaskData(id)
    override fun clearAll() = service.clearAllTaskData()
    override fun isForeground(): Boolean = service.isRunServiceForeground
}

class DirectServiceProxy : BoundServiceProxy()
