/*
 * Holds the API key used in every YouTube request and cache key, decrypting it with
 * AppUtils.decrypt when the object is first accessed. A non-empty value stored in preferences
 * under SP_YOUTUBE_KEY takes priority over the built-in encrypted value.
 */
package org.elvanor.arch.youtubeApi

import com.blankj.utilcode.util.SPUtils
import org.elvanor.arch.util.AppUtils

object YouTubeKeyHelper {
    val SP_YOUTUBE_KEY = "youtubeKeyV2"

    private val apiCryptValue = "A4c8M" +
            "/nAzRbvN581mqC1AfQ" +
            "WDNqBvA45IPo" +
            "/yaBOAo+1U2A" +
            "/YtAJ0qzus8eVS6wnsBYQh2MhahgvWq7WQo9Wst0VUFyRXQ8h5C" +
            "+qrXl1qxA8E" +
            "/ZoniGNwcU9EBUcGFC2xqtSYuO4" +
            "+YnOhUgAXiedSypg02MkQPZbBbb0AcZst3A="

    /**
     * Read on every request, so a later assignment affects subsequent calls and VideoCache keys.
     */
    var apiKey: String

    private val sPUtils: SPUtils by lazy {
        SPUtils.getInstance()
    }

    /** The preference store the key is kept in. */
    val spUtils: SPUtils
        get() = sPUtils

    init {
        apiKey = AppUtils.decrypt(apiCryptValue)
        // A key stored in preferences replaces the built-in one
        val string = sPUtils.getString(SP_YOUTUBE_KEY, "") ?: ""
        if (string.isNotEmpty()) {
            val string = sPUtils.getString(SP_YOUTUBE_KEY, "") ?: ""
            apiKey = AppUtils.decrypt(string)
        }
    }
}
