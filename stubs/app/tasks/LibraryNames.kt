// Library members under the names and forms the app's merged task holder (app.tasks.TaskHolder) calls them by:
// FileDownloader's component holder, media3's track id generator, and the Facebook share
// dialog's parameters (facebook-share is not served: no native dialog parameters are made).
package app.tasks

import android.os.Bundle
import androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
import com.bumptech.glide.e
import com.facebook.appevents.cloudbridge.d_2
import com.facebook.share.model.ShareContent
import com.liulishuo.filedownloader.IThreadPoolMonitor
import com.liulishuo.filedownloader.database.FileDownloadDatabase
import com.liulishuo.filedownloader.download.CustomComponentHolder
import com.liulishuo.filedownloader.model.FileDownloadModel
import com.liulishuo.filedownloader.util.FileDownloadHelper
import com.liulishuo.filedownloader.util.FileDownloadLog
import java.util.UUID

/** The component holder's start-up parameters (private in the served library): maker the custom maker given at start. */
internal class InitParams(val maker: Any?)

internal fun com.liulishuo.filedownloader.download.c_2.initParams(): InitParams = InitParams(initialParams?.c)

internal fun com.liulishuo.filedownloader.download.c_2.database(): FileDownloadDatabase = CustomComponentHolder.getImpl().databaseInstance

internal fun com.liulishuo.filedownloader.download.c_2.idGenerator() = CustomComponentHolder.getImpl().idGeneratorInstance

internal fun CustomComponentHolder.initParams(): InitParams {
    val params = CustomComponentHolder::class.java.getDeclaredField("initialParams").apply { isAccessible = true }.get(this)
        ?: return InitParams(null)
    return InitParams(params.javaClass.getDeclaredField("mMaker").apply { isAccessible = true }.get(params))
}

/** Throws unless generateNewId ran first (reading trackId checks it). */
internal fun TrackIdGenerator.checkInitialized() {
    trackId
}

/** This holder as FileDownloader's thread-pool monitor: a task runs when its launcher is alive in the pool. */
internal fun TaskHolder.threadPoolMonitor(): IThreadPoolMonitor = object : IThreadPoolMonitor {
    override fun isDownloading(model: FileDownloadModel?): Boolean = this@threadPoolMonitor.isDownloading(model)

    override fun findRunningTaskIdBySameTempPath(tempFilePath: String?, excludeId: Int): Int {
        val launchers = (state as app.queue.PoolHolder).entries as android.util.SparseArray<*>
        for (i in 0 until launchers.size()) {
            val launcher = launchers.valueAt(i) as com.liulishuo.filedownloader.download.d_2
            if (launcher.h() && launcher.c.id != excludeId && launcher.c.tempFilePath == tempFilePath) {
                return launcher.c.id
            }
        }
        return 0
    }
}

/** The share dialog's web parameters for a call (facebook-share is not served: none). */
internal fun d_2.i(callId: UUID, content: ShareContent<*, *>, shouldFailOnDataError: Boolean): Bundle? = null

/** The share dialog's native parameters for a call (facebook-share is not served: none). */
internal fun e.c(callId: UUID, content: ShareContent<*, *>, shouldFailOnDataError: Boolean): Bundle? = null

/** The reader's position, as a parse error prints it (jsoup's line:column form is package-private). */
internal fun org.jsoup.parser.CharacterReader.m(): String = pos().toString()

/** FileDownloader's pre-start checks in the form the merged download manager calls them (holder as the pool monitor). */
internal fun e.G(id: Int, model: FileDownloadModel?, holder: TaskHolder, flowDirectly: Boolean): Boolean =
    FileDownloadHelper.inspectAndInflowDownloading(id, model, holder.threadPoolMonitor(), flowDirectly)

internal fun e.F(id: Int, path: String?, forceReDownload: Boolean, flowDirectly: Boolean): Boolean =
    FileDownloadHelper.inspectAndInflowDownloaded(id, path, forceReDownload, flowDirectly)

internal fun e.E(id: Int, sofar: Long, tempFilePath: String?, targetFilePath: String?, holder: TaskHolder): Boolean =
    FileDownloadHelper.inspectAndInflowConflictPath(id, sofar, tempFilePath, targetFilePath, holder.threadPoolMonitor())

/** FileDownloader's log call under the name the merged download manager uses: V at a level. */
internal fun d_2.V(level: Int, tag: Any, throwable: Throwable?, message: String, vararg args: Any?) {
    if (level >= android.util.Log.ERROR) FileDownloadLog.e(tag, throwable, message, *args) else FileDownloadLog.w(tag, message, *args)
}
