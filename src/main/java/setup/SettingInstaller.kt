package setup

import app.scan.BaseSettingTask
import com.liulishuo.filedownloader.FileDownloader

/** Applies download settings once the download service is bound. */
object SettingInstaller {

    fun install(task: BaseSettingTask) {
        val downloader = FileDownloader.getImpl()
        if (downloader.isServiceConnected) {
            task.execute()
        } else {
            downloader.bindService(Runnable { task.execute() })
        }
    }
}
