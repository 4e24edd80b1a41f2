// Replacement for the download library's start-up check (FileDownloadHelper.holdContext): downloads need the
// application context before a task starts.
package app.setup

import com.blankj.utilcode.util.Utils
import com.liulishuo.filedownloader.util.FileDownloadHelper

object DownloadSetup {
    @JvmStatic
    fun ensureReady() {
        if (FileDownloadHelper.getAppContext() == null) {
            FileDownloadHelper.holdContext(Utils.getApp())
        }
    }
}
