// Replacement for the download library's internal service-proxy interface: the calls that the
// app's download manager forwards to the download service.
package proxy

import android.content.Context

interface ServiceProxy {
    fun start(url: String, path: String, pathAsDirectory: Int, callback: Boolean): Boolean
    fun pause(id: Int): Boolean
    fun getStatus(id: Int): Byte
    fun getSoFar(soFar: Int): Long
    fun getTotal(taskId: Int): Long
    fun pauseAll()
    fun shouldAllowLayout(): Boolean
    fun isConnected(): Boolean
    fun bind(context: Context)
    fun unbind()
    fun clearTaskData(id: Int): Boolean
    fun clearAll()
    fun isForeground(): Boolean
}
