/*
 * Two static network helpers. fetchText blocks the calling thread on a GET through the shared
 * ApiHttpClient and returns the body text; the post flag only changes what a 404 returns. fetch
 * starts a FileDownloader task into the given path and reports through the caller's
 * DownloadCallback wrapped in AudioDownloadListener. It pauses the task when the top activity, if
 * it is a LifecycleOwner, is destroyed.
 */
package org.elvanor.arch.util

import okhttp3.*
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.liulishuo.filedownloader.FileDownloader
import org.elvanor.audio.AudioRoom.DownloadCallback
import java.io.IOException

class SingleFileDownloader {
    companion object {

        @JvmStatic
        fun fetchText(url: String, post: Boolean): String {
            try {
                val response = Request.Builder().apply {
                    url(url)
                }.build().run {
                    ApiHttpClient.httpClient.newCall(this)
                        .execute()
                }
                try {
                if (response.isSuccessful) {
                    response.body?.run {
                        // The body string goes through AppUtils.mainActivityRef, and that result
                        // is returned.
                        return AppUtils.mainActivityRef(string())
                    }
                }
                // "404" is returned only when post is true; other failures and any IOException
                // fall through to the empty result.
                if (response.code == 404
                    && post
                ) {
                    return "404"
                }
                } finally {
                    // Runs on every path out of the inner try, including the early returns.
                    response.body?.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return ""
        }

        @JvmStatic
        fun fetch(
            url: String,
            targetPath: String,
            listener: DownloadCallback
        ) {
            FileDownloader.getImpl().create(url).run {
                setPath(targetPath)
                // Downloads again even when a file is already at targetPath.
                setForceReDownload(true)
                setCallbackProgressTimes(100)
                setListener(AudioDownloadListener(listener))
                apply {
                    start()
                    ActivityUtils.getTopActivity()
                        ?.run {
                            // When ActivityUtils.getTopActivity() is a LifecycleOwner, cancelAction is called on its
                            // ON_DESTROY. When it is null or of another type, nothing is tied to a
                            // lifecycle.
                            if (
                                this is LifecycleOwner
                            ) {
                                // The observer goes on the activity on top when the task starts,
                                // not on the caller's own lifecycle.
                                lifecycle.addObserver(LifecycleListener {
                                    pause()
                                })
                            }
                        }
                }
            }
        }
    }
}
