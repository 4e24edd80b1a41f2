/*
 * Two-level cache of JSON strings keyed by request URLs: a named in-memory CacheMemoryUtils
 * instance in front of a disk store under filesDir/video_cache. writeCache puts a string in both
 * levels with the same lifetime. readCachedJson tries memory first and refills it from disk.
 * isExpired reports whether neither level holds a live entry, and disk writes are serialized on
 * the diskCache object.
 */
package org.elvanor.arch.youtubeApi

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.CacheMemoryUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.StringUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

object VideoCache {
    // One shared memory cache per name, created on first use
    val memoryCache: CacheMemoryUtils = CacheMemoryUtils.getInstance("video_cache", 100)
    /**
     * YouTubeApi.clearCache empties this same directory.
     */
    private val diskCache = xc.c_2(File(Utils.getApp().filesDir.absolutePath + "/video_cache")).apply { c() }

    /**
     * 1800 s here, which writeCache turns into 1,800,000 ms for the disk expiry.
     */
    val expirySeconds = 30 * 60 // 30 mins

    fun writeCache(key: String, videoDetailsJson: String) {
        memoryCache.put(key, videoDetailsJson, expirySeconds)
        val entry = xc.a_2()
        // Falls back to UTF-8 when no usable charset name is given
        val bytes = try {
            videoDetailsJson.toByteArray(charset(if (StringUtils.isSpace("") || !Charset.isSupported("")) "UTF-8" else ""))
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            videoDetailsJson.toByteArray()
        }
        entry.a = bytes
        // Absolute expiry in epoch milliseconds, which readCachedJson and isExpired compare
        // against System.currentTimeMillis().
        entry.e = System.currentTimeMillis() + expirySeconds * 1000L
        // The lock keeps concurrent writers from writing files into the disk store at the same
        // time.
        synchronized(diskCache) {
            diskCache.d(entry.a.size)
            val file = File(diskCache.c, xc.c_2.b(key))
            var stream: BufferedOutputStream? = null
            try {
                stream = BufferedOutputStream(FileOutputStream(file))
                val header = xc.b_2(key, entry)
                if (!header.c(stream)) {
                    stream.close()
                    xc.d_2.b("Failed to write header for %s", file.absolutePath)
                    throw IOException()
                }
                stream.write(entry.a)
                stream.close()
                diskCache.e(key, header)
            } catch (e: IOException) {
                try {
                    stream?.close()
                } catch (ignored: IOException) {
                }
                if (!file.delete()) {
                    xc.d_2.b("Could not clean up file %s", file.absolutePath)
                }
            }
        }
    }

    fun readCachedJson(key: String): String {
        var jsonString: String = memoryCache.get<String>(key) ?: ""
        if (jsonString.isBlank()) {
            // A missing entry and missing bytes both read as an empty string, which callers treat
            // as a cache miss.
            val entry = diskCache.a(key) ?: return ""
            val bytes = entry.a ?: return ""
            // The remaining lifetime is recomputed in seconds; for example, an entry expiring
            // 600,000 ms from now goes back into memory for 600 s.
            jsonString = ConvertUtils.bytes2String(bytes)
            // An expired entry is still returned (callers use it offline) but not kept in memory.
            if (jsonString.isNotBlank() && entry.e > System.currentTimeMillis()) {
                //save to cache
                memoryCache.put(key, jsonString, ((entry.e - System.currentTimeMillis()) / 1000).toInt())
            }
        }
        return jsonString
    }

    fun isExpired(cacheKey: String): Boolean {
        // A memory hit counts as live without checking disk; otherwise a missing disk entry, or
        // one whose expiry time has passed, is expired.
        if(memoryCache.get<Any>(cacheKey) == null) {
            if(diskCache.a(cacheKey) == null || diskCache.a(cacheKey)!!.e < System.currentTimeMillis()) {
                return true
            }
        }
        return false
    }
}
