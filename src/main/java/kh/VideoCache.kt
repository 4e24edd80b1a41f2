package kh

import org.elvanor.arch.vimeoApi.VimeoCache

/** The cached video details. */
object VideoCache {
    /** Empties the video detail cache: the shared "video_cache" memory cache and its disk files. */
    @JvmStatic
    fun clear() = VimeoCache.dueCache.clear()
}
