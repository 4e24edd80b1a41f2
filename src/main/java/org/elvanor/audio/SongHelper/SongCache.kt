/*
 * Keeps a lazily created shared instance that removes the cached audio file for a URL. The URL is
 * turned into a key by CacheKeyGenerator, and SongDownloadHelper gives the file path for that key.
 * A blank URL, a blank key or a missing file returns without deleting anything.
 */
package org.elvanor.audio.SongHelper

import android.text.TextUtils
import cache.CacheKeyGenerator

class SongCache {
    val md5FileNameGenerator by lazy {
        CacheKeyGenerator()
    }

    companion object {
        @get:JvmName("currentInstance")
        var instance: SongCache? = null
        fun getInstance(): SongCache {
            if (instance == null) {
                instance = SongCache()
            }
            return instance!!
        }
    }

    fun deleteCache(url: String) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        val fileName = md5FileNameGenerator.generate(url)
        if (TextUtils.isEmpty(fileName)) {
            return
        }
        val audioFileHelper = SongDownloadHelper.getInstance()
        val audioCacheFile = audioFileHelper.getAudioCacheFile(fileName!!)
        //通过url获取到key，生成cache文件名
        if (audioCacheFile.exists()) {
            audioCacheFile.delete()
        }
    }
}
