package org.elvanor.arch.videoApi

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import java.util.regex.Pattern
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.vimeoApi.VimeoCache
import org.elvanor.arch.vimeoApi.a
import org.elvanor.arch.vimeoApi.isDue
import org.elvanor.arch.youtubeApi.VideoCache
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

object VideoApi {
    fun isVimeoId(id: String): Boolean {
        // Any-case "Vimeo_" prefix or digits only count as Vimeo; an empty string matches neither
        // and goes to YouTube.
        return id.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", id)
    }

    /**
     * videoId 可以是逗号分隔的多个视频 ID
     */
    fun loadVideos(videoId: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) {
        // && binds before ||. A list like "1,2" fails the digit pattern, so it is routed by its
        // first ID only, and the whole list goes to one API.
        if (isVimeoId(videoId) || videoId.contains(",") && isVimeoId(videoId.split(",")[0])) {
            VimeoApi.requestMultipleVideos(videoId, onSuccess, onError)
        } else {
            YouTubeApi.loadVideos(videoId, onSuccess, onError)
        }
    }

    /**
     * Only the first Vimeo page can come from cache; a null token means page "1". Later pages and
     * YouTube IDs always request.
     */
    fun loadPlaylist(id: String, pageToken: String? = null, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) {
        if (isVimeoId(id)) {
            var page = pageToken
            if (page == null) {
                page = "1"
            }
            if (page == "1") {
                val cacheData = VimeoCache.dueCache.a("album_$id")
                if (cacheData.isNullOrBlank()) {
                    VimeoApi.requestVideoList(id, page, onSuccess, onError)
                } else {
                    // with network, refresh only when the memory entry has expired and the disk entry is due
                    var cacheExpired = false
                    // When NetworkUtils.isConnected() is false the cached list is served regardless of age.
                    if (NetworkUtils.isConnected()) {
                        val key = "album_$id"
                        val memoryValue = VideoCache.memoryCache.get<Any>(key)
                        cacheExpired = memoryValue == null
                                && VimeoCache.diskCache.isDue(key)
                    }
                    if (cacheExpired) {
                        VimeoApi.requestVideoList(id, page, onSuccess, onError)
                    } else {
                        val cachedVideos: List<Video> = GsonUtils.fromJson(cacheData, GsonUtils.getListType(Video::class.java))
                        onSuccess.invoke(PlaylistData().apply {
                            numVideo = cachedVideos.size
                            videos.addAll(cachedVideos)
                            // The cached result carries an empty token rather than a next-page
                            // token.
                            token = ""
                        })
                    }
                }
            } else {
                VimeoApi.requestVideoList(id, page, onSuccess, onError)
            }
        } else {
            YouTubeApi.loadPlaylist(id, pageToken, onSuccess, onError)
        }
    }

    /** [loadPlaylist] as the video pager fragments call it: a null [usePreferenceCache] loads the first page. */
    fun loadPlaylist(playlistId: String, usePreferenceCache: Boolean?, consumerData: (PlaylistData) -> Unit, consumerError: (Int) -> Unit) =
        loadPlaylist(playlistId, null as String?, consumerData, consumerError)

    /** Loads one batch of comma-separated video ids and hands on their videos. */
    fun loadVideoInfoBatch(videoIds: String, onSuccess: (List<Video>) -> Unit, onError: (Int) -> Unit) {
        loadVideos(videoIds, { onSuccess(it.videos) }, onError)
    }

    /** The videos of comma-separated ids, as the news player asks for its list. */
    fun loadVideoInfo(videoIds: String, onSuccess: (List<Video>) -> Unit, onError: (Int) -> Unit) =
        loadVideos(videoIds, { onSuccess(it.videos) }, onError)

    /** False where YouTube can't be reached (the Vimeo platform): videos then play by their other id. */
    val vpnStatus: Boolean get() = enabled

    /**
     * 单个视频详情
     */
    fun loadVideoDetails(videoId: String, onSuccess: (Video) -> Unit, onError: (Int) -> Unit) {
        if (isVimeoId(videoId)) {
            VimeoApi.requestSingleVideo(videoId, onSuccess, onError)
        } else {
            YouTubeApi.loadSingleVideo(videoId, onSuccess, onError)
        }
    }

    var enabled = true

    // Vimeo thumbnails come from the video details request
    fun loadThumbnail(id: String, onSuccess: (String) -> Unit, isHd: Boolean = false) {
        if (isVimeoId(id)) {
            // A failed detail request still calls onSuccess, with an empty string.
            loadVideoDetails(id, { video -> onSuccess(if (isHd) video.thumbnailHigh else video.thumbnail) }, { onSuccess("") })
        } else {
            // Built from the ID without a request: hqdefault when isHd, else mqdefault.
            onSuccess.invoke("http://img.youtube.com/vi/$id/${if (isHd) "hqdefault" else "mqdefault"}.jpg")
        }
    }
}
