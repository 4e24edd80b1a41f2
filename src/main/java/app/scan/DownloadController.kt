package app.scan

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs background launch work on its own pool ([executor] over [queue]), and controls the
 * audio downloads that FileDownloader runs: their state, and pausing them all.
 */
class DownloadController {
    @JvmField
    var queue: BlockingQueue<Runnable>? = null

    @JvmField
    var executor: ThreadPoolExecutor? = null

    companion object {
        @JvmStatic
        fun pauseAll() {
            FileDownloader.getImpl().pauseAll()
        }

        /** Downloads stop when Wi-Fi goes, so that they use no mobile data. */
        @JvmStatic
        fun onWifiDisconnected() {
            pauseAll()
        }

        /** The FileDownloader state of [task] saving to [path], e.g. 3 while it downloads. */
        @JvmStatic
        fun checkStatus(task: BaseDownloadTask, path: String?): Byte =
            FileDownloader.getImpl().getStatus(task.id, path)
    }
}
