package storage

import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloader

object DownloadPaths {
    /** The (not started) download of [url] into the file [path]. */
    @JvmStatic
    fun build(url: String, path: String): BaseDownloadTask = FileDownloader.getImpl().create(url).setPath(path)
}
