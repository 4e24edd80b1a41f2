package app.scan

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader

/**
 * One file download of the audio download queue, run by FileDownloader. A download that may
 * resume keeps the part already written; otherwise it starts over. [start] gives the id under
 * which FileDownloader knows the task, the same as [id] afterwards.
 */
class DownloadTask(val url: String) {
    class Settings {
        /** Bytes read per step; FileDownloader chooses its own buffer, so this is advisory. */
        @JvmField
        var readBufferSize = 0
    }

    class Request {
        @JvmField
        val settings = Settings()
    }

    @JvmField
    val request = Request()

    private var savePath: String? = null

    /** The file or folder the download is saved to. */
    val path: String?
        get() = savePath

    var autoResume = false
    var listener: DownloadListener? = null

    /** Kept with the task; FileDownloader starts waiting tasks in the order they are started. */
    var priority = 0

    var id = 0
        private set

    fun setPath(path: String) {
        savePath = path
    }

    fun start(): Int {
        val task = FileDownloader.getImpl().create(url)
            .setPath(path)
            .setForceReDownload(!autoResume)
            .setListener(Relay(this))
        id = task.id
        task.start()
        return id
    }

    /** Hands FileDownloader's callbacks on to the task's [DownloadListener]. */
    private class Relay(private val owner: DownloadTask) : FileDownloadListener() {
        override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

        override fun started(task: BaseDownloadTask) {
            owner.listener?.onStart(owner)
        }

        override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            owner.listener?.onProgress(owner, soFarBytes, totalBytes)
        }

        override fun completed(task: BaseDownloadTask) {
            owner.listener?.onCompleted(owner)
        }

        override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {
            owner.listener?.onCanceled(owner)
        }

        override fun error(task: BaseDownloadTask, e: Throwable) {
            owner.listener?.onError(owner, e)
        }

        override fun warn(task: BaseDownloadTask) {
            owner.listener?.onWarn(owner)
        }
    }
}
