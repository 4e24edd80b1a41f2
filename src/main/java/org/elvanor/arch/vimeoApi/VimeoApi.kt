/*
 * Turns the backend's video responses into app Video objects and passes them to callbacks. Network
 * calls run through VimeoClient.service in coroutines started by VimeoRequests.launchOnMain, and
 * exceptions from those calls go to onError. multipleVideoRequest is the central path: it checks
 * VimeoCache for each id first and fetches only the ids it could not serve. The single-video form
 * and the typed request forms wrap it or listRequestByNet, converting results and errors with
 * VimeoRequests helpers.
 */
package org.elvanor.arch.vimeoApi

import kotlinx.coroutines.Job
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.vimeoApi.VimeoRequests
import java.text.NumberFormat
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.vimeoApi.model.VideoModel
import org.elvanor.arch.youtubeApi.VideoCache
import org.elvanor.router.model.Video
import org.elvanor.router.model.PlaylistData

object VimeoApi {
    /**
     * Fields are set in order inside one try. If a step fails, such as a sizes list with fewer
     * than four entries or a release_time shorter than 19 characters, the error is logged and a
     * Video is returned with only the earlier fields set.
     */
    fun toVideo(model: VideoModel): Video {
        return Video().apply {
            try {
                // A uri of /videos/123 gives the id 123.
                id = model.uri.replace("/videos/", "")
                thumbnailURL = model.pictures.sizes[2].link
                hqThumbnailURL = model.pictures.sizes[3].link
                title = model.name
                val time = model.release_time.substring(0, 19)
                publishedDate = AppUtils.parseDate(time)
                description = model.description
                // Groups digits by the returned locale, so 1234567 becomes 1,234,567 under an
                // English locale.
                viewCount = NumberFormat.getIntegerInstance(AppUtils.getLocale()).format(model.stats.plays)
                duration = AppUtils.formatDuration(model.duration)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun listRequestByNet(albumsID: String, keyword: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
        VimeoRequests.launchOnMain {
            try {
                // The keyword argument fills the page query of getAlbums.
                val playVideos = VimeoClient.service.getAlbums(albumsID, keyword).getData()
                onSuccess(playVideos.data.map { toVideo(it) })
            } catch (ex: Exception) {
                onError(ex)
            }
        }
    }

    /**
     * Unlike listRequestByNet, this returns the started Job so the caller can cancel it.
     */
    fun searchVideo(keyword: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit): Job {
        return VimeoRequests.launchOnMain {
            try {
                val searchResults = VimeoClient.service.searchVideo(keyword).getData()
                onSuccess(searchResults.list.map { toVideo(it) })
            } catch (ex: Exception) {
                onError(ex)
            }
        }
    }

    fun singleVideoRequest(videoId: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
        multipleVideoRequest(videoId, { videos: Any? ->
            val video = (videos as? List<*>)?.firstOrNull()
            // An empty result is reported as error -1, not as success.
            if (video != null) onSuccess(video) else onError(-1)
        }, onError)
    }

    fun videoCacheKey(videoId: String) = "video_$videoId"

    fun multipleVideoRequest(videoIds: String, onSuccess: (Any?) -> Unit, onError: (Any?) -> Unit) {
        // Ids are split on commas without trimming, so "1, 2" yields " 2" with its leading space.
        val videoIdArray = videoIds.split(",").toList()
        val videos = mutableMapOf<String, Any>()
        val needRequest = mutableListOf<String>()
        // When offline, any cached copy of an id is used. When online, a cached copy is used only
        // while it counts as fresh; otherwise the id is queued for the network.
        videoIdArray.forEach {
            val json = VimeoCache.dueCache.a(VimeoApi.videoCacheKey(it))
            if (!json.isNullOrBlank()) {
                if (!NetworkUtils.isConnected()) {
                    // Offline: any cached copy is used
                    videos[it] = GsonUtils.fromJson(json, Video::class.java)
                } else {
                    val key = VimeoApi.videoCacheKey(it)
                    // With NetworkUtils.isConnected() true, cached JSON counts only if the memory entry's a is not
                    // past now or the disk entry is not due.
                    val memoryValue = VideoCache.memoryCache.get<Any>(key)
                    if (memoryValue != null ||
                        !VimeoCache.diskCache.isDue(key)
                    ) {
                        videos[it] = GsonUtils.fromJson(json, Video::class.java)
                    }
                }
            }
            // An id that is listed twice and not cached is queued twice.
            if (videos[it] == null) needRequest.add(it)
        }
        if (needRequest.isEmpty()) {
            // When every id is cached, the values come in first-seen order and a repeated id
            // appears once.
            onSuccess(videos.values.toList())
        } else if (NetworkUtils.isConnected()) {
            VimeoRequests.launchOnMain {
                try {
                    val needString = needRequest.joinToString(",")
                    VimeoClient.service.getMultiVideos(needString).getData().forEach {
                        // Keying by the id taken from the uri merges fetched videos with the
                        // cached ones.
                        videos[it.uri.replace("/videos/", "")] = toVideo(it)
                    }
                    // Results follow the requested order. Ids the server did not return are
                    // dropped, so the list can be shorter than requested or empty.
                    onSuccess(videoIdArray.mapNotNull { videos[it] })
                } catch (ex: Exception) {
                    onError(ex)
                }
            }
        } else {
            // If some ids are uncached and there is no network, the call fails with -997 even when
            // other ids were cached.
            onError(-997)
        }
    }

    // The request forms the video screens call, each through the request above that does the job.

    /** Several videos ("1,2"), as one playlist. */
    fun requestMultipleVideos(videoIds: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) =
        getMultipleVideos(videoIds, { videos -> onSuccess(VimeoRequests.playlistOf(videos, "")) }, onError)

    fun getMultipleVideos(videoIds: String, onSuccess: (List<Video>) -> Unit, onError: (Int) -> Unit) =
        multipleVideoRequest(videoIds, { onSuccess(VimeoRequests.videosOf(it)) }, { onError(VimeoRequests.codeOf(it)) })

    /**
     * One page of an album's videos; the first page is kept in the cache the playlist screen reads
     * first. The next page's token is the next page number, none after an empty page.
     */
    fun requestVideoList(albumId: String, page: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) =
        listRequestByNet(albumId, page, {
            val videos = VimeoRequests.videosOf(it)
            // Only page 1 is stored, under album_ followed by the album id.
            if (page == "1") VimeoCache.dueCache.put("album_$albumId", GsonUtils.toJson(videos))
            // Page 3 with videos gives a next token of 4. A page that is not a number counts as 1,
            // giving 2. An empty page gives an empty token.
            val next = if (videos.isEmpty()) "" else ((page.toIntOrNull() ?: 1) + 1).toString()
            onSuccess(VimeoRequests.playlistOf(videos, next))
        }, { onError(VimeoRequests.codeOf(it)) })

    /**
     * The cast holds because multipleVideoRequest stores only Video values, built from cached JSON
     * or by toVideo.
     */
    fun requestSingleVideo(videoId: String, onSuccess: (Video) -> Unit, onError: (Int) -> Unit) =
        singleVideoRequest(videoId, { onSuccess(it as Video) }, { onError(VimeoRequests.codeOf(it)) })

    fun getSingleVideo(videoId: String, onSuccess: (Video) -> Unit, onError: (Int) -> Unit) =
        requestSingleVideo(videoId, onSuccess, onError)
}

