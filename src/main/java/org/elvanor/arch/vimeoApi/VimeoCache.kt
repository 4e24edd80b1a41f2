/*
 * Holds two caches for the API layer: a disk cache in the app's files directory, and a double
 * cache that pairs that disk cache with the VideoCache memory cache.
 */
package org.elvanor.arch.vimeoApi

import com.blankj.utilcode.util.CacheDiskUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.CacheDoubleUtils
import java.io.File
import org.elvanor.arch.youtubeApi.VideoCache

object VimeoCache {

    /**
     * The cache is capped only by size, since a count limit of Int.MAX_VALUE is never reached.
     */
    val diskCache: CacheDiskUtils = CacheDiskUtils.getInstance(
        File(Utils.getApp().filesDir.absolutePath + "/vimeo_cache"),
        31457280L, // 30 MB
        Int.MAX_VALUE
    )

    /**
     * 内存与磁盘双重缓存
     */
    val dueCache = CacheDoubleUtils.getInstance(VideoCache.memoryCache, diskCache)

}
