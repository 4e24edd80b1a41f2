// Replacement for the download library's internal settings holder: whether downloads run in the app's own
// process (the direct proxy) rather than through the download service's process.
package config

import com.liulishuo.filedownloader.util.FileDownloadProperties

class DownloadConfig private constructor() {
    val useDirectProxy: Boolean
        get() = FileDownloadProperties.getImpl().processNonSeparate

    companion object {
        @JvmStatic
        val instance: DownloadConfig = DownloadConfig()
    }
}
