// FileDownloader's warning log under the name the app's merged download store (FileDownloadDatabase) calls.
package app.download.db

import com.facebook.appevents.cloudbridge.d_2
import com.liulishuo.filedownloader.util.FileDownloadLog

internal fun d_2.e0(tag: Any, message: String, vararg args: Any?) = FileDownloadLog.w(tag, message, *args)
