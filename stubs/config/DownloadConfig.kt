// Replacement for the download library's internal settings holder: whether downloads run in the app's own
// process (the direct proxy) rather than through the download service's process, and how many run at once.
package config

import com.liulishuo.filedownloader.util.FileDownloadProperties

class DownloadConfig private constructor() {
    val useDirectProxy: Boolean
        get() = FileDownloadProperties.getImpl().processNonSeparate

    /** How many downloads may run at once. */
    val threadCount: Int
        get() = FileDownloadProperties.getImpl().downloadMaxNetworkThreadCount

    companion object {
        @JvmStatic
        val instance: DownloadConfig = DownloadConfig()
    }
}
