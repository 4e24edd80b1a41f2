// FileDownloader's task id generation under the name the app's merged download manager calls: the id of a url and path.
package app.ids

import com.liulishuo.filedownloader.util.FileDownloadUtils

object IdGenerator {
    @JvmStatic
    fun generateId(url: String, path: String?, pathAsDirectory: Boolean): Int =
        FileDownloadUtils.generateId(url, path, pathAsDirectory)
}
