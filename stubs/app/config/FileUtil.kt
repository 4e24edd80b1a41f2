// FileDownloader's settings and file helpers under the names the app's merged download manager (app.tasks.TaskHolder)
// calls: the settings (read once so they are loaded), a path's parent folder, a target path's temp file.
package app.config

import com.liulishuo.filedownloader.util.FileDownloadProperties
import com.liulishuo.filedownloader.util.FileDownloadUtils

object FileUtil {
    @JvmStatic
    val defaultValue: FileDownloadProperties
        get() = FileDownloadProperties.getImpl()

    @JvmStatic
    fun parentPath(path: String?): String? = FileDownloadUtils.getParent(path)

    @JvmStatic
    fun tempPath(targetPath: String?): String? = FileDownloadUtils.getTempPath(targetPath)
}
