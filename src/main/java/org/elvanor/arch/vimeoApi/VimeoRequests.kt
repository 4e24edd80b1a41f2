package org.elvanor.arch.vimeoApi

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.CacheDoubleUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

/** Runs the video service's requests: each block on the main thread, its service calls suspending. */
object VimeoRequests {
    fun launchOnMain(block: suspend CoroutineScope.() -> Unit): Job = GlobalScope.launch(Dispatchers.Main, block = block)

    /** The videos of a request's result (a list of videos). */
    @Suppress("UNCHECKED_CAST")
    fun videosOf(result: Any?): List<Video> = (result as? List<*>)?.filterIsInstance<Video>() ?: emptyList()

    /** An error's code: the number given, else -1. */
    fun codeOf(error: Any?): Int = error as? Int ?: -1

    fun playlistOf(videos: List<Video>, nextToken: String): PlaylistData = PlaylistData().apply {
        numVideo = videos.size
        this.videos.addAll(videos)
        token = nextToken
    }
}

/** The response's data. */
fun <T> BaseModel<T>.getData(): T = result

/** The cached text under [key], null when absent or expired. */
fun CacheDoubleUtils.a(key: String): String? = getString(key)

/** True when the disk entry under [key] is missing or past its time. */
fun CacheDiskUtils.isDue(key: String): Boolean = getString(key) == null
