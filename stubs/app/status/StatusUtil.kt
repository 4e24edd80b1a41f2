// FileDownloader's task status check under the name the app's merged download manager calls: whether a status is final.
package app.status

import com.liulishuo.filedownloader.model.FileDownloadStatus

object StatusUtil {
    @JvmStatic
    fun isOver(status: Byte): Boolean = FileDownloadStatus.isOver(status.toInt())
}
