// Replacement for the download library's pool of download launchers (FileDownloadThreadPool, which the app's
// merged copy, app.tasks.TaskHolder kind 25, builds): the running launchers by task id, and the executor they run on.
package app.queue

import android.util.SparseArray
import com.liulishuo.filedownloader.download.d_2
import java.util.concurrent.ThreadPoolExecutor

class PoolHolder(val kind: Int) {
    var entries: Any? = null
    var count: Int = 0
    var executor: Any? = null

    /** Runs the launcher and keeps it under its task id until it ends. */
    @Synchronized
    fun execute(launcher: d_2) {
        cleanUp()
        (executor as ThreadPoolExecutor).execute(launcher)
        (entries as SparseArray<Any?>).put(launcher.c.id, launcher)
    }

    /** Drops the launchers that are no longer alive. */
    @Synchronized
    fun cleanUp() {
        val launchers = entries as SparseArray<*>
        for (i in launchers.size() - 1 downTo 0) {
            if (!(launchers.valueAt(i) as d_2).h()) {
                launchers.removeAt(i)
            }
        }
    }
}
