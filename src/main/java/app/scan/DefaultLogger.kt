package app.scan

import com.liulishuo.filedownloader.FileDownloader

/**
 * The download queue's handle on FileDownloader as the task list and the settings use it: it
 * stops a running download, and is the owner named in download log lines.
 */
class DefaultLogger {
    /** Stops the download [id]; its partial file stays, so it can resume later. */
    fun cancelTask(id: Int) {
        FileDownloader.getImpl().pause(id)
    }

    companion object {
        @JvmField
        val logger = DefaultLogger()

        @JvmField
        val instance = logger
    }
}
