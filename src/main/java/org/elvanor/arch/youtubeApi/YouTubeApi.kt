/*
 * Loads YouTube video and playlist data, preferring cached JSON from VideoCache and falling back
 * to Retrofit calls through YouTubeService.client. Playlist and search pages run through
 * ListRequest, while a cached first page goes through multipleVideoRequest instead.
 * multipleVideoRequest merges cached entries with a single network fetch for the ids still
 * missing. parseVideos maps the response model to Video objects with a formatted duration, view
 * count, trimmed description and thumbnail URLs. Failures reach callers as negative codes: -997
 * for missing ids while offline, and -1 for a failed fetch or an empty single-video result.
 */
package org.elvanor.arch.youtubeApi

import com.blankj.utilcode.util.GsonUtils
import kotlinx.coroutines.Job
import com.blankj.utilcode.util.NetworkUtils
import java.text.NumberFormat
import java.util.regex.Pattern
import org.elvanor.arch.youtubeApi.PlaylistRequestProvider
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.youtubeApi.model.YouTubeListModel
import org.elvanor.arch.youtubeApi.model.YouTubeVideoModel
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

object YouTubeApi {
    /** Empties the cached video details (VideoCache's files). */
    fun clearCache() {
        // Only files are deleted; strings already in VideoCache.memoryCache stay readable until
        // their lifetime runs out.
        com.blankj.utilcode.util.FileUtils.deleteAllInDir(java.io.File(com.blankj.utilcode.util.Utils.getApp().filesDir.absolutePath + "/video_cache"))
    }

    // Key under which the first page of a playlist is cached
    fun playlistItemsUrl(playlistId: String): String {
        // Page size and API key are part of the key, so changing either makes earlier cached first
        // pages unreachable under it.
        val maxResults = if (AppUtils.useSmallPageSize()) "10" else "16"
        val apiKey = YouTubeKeyHelper.apiKey
        val s = "0:https://www.googleapis.com/youtube/v3/playlistItems?" +
                "playlistId=$playlistId" +
                "&maxResults=$maxResults" +
                "&part=snippet&fields=items(snippet/resourceId/videoId),pageInfo,nextPageToken" +
                "&key=$apiKey"
        return s
    }

    suspend fun fetchVideoDetails(playlistApi:YouTubeService, videoIds: String): YouTubeVideoModel {
        // Ids arrive as one comma-separated string; maxResults is fixed at 50.
        return playlistApi.getVideoDetails(videoIds, "50", YouTubeKeyHelper.apiKey)
    }

    fun multipleVideoRequest(videoIds: String, callback: (List<Video>) -> Unit, onError: (Int) -> Unit) {
        // For example "a,b" splits to [a, b]; a single id gives a one-element list and skips the
        // combined lookup below.
        val targetIds = videoIds.split(",").toList()
        val cached = LinkedHashMap<String, Video>()
        val needFetch = ArrayList<String>()
        if(targetIds.size > 1) {
            // The whole list is first looked up under its own combined key, seeding cached with
            // every video that entry holds.
            val jsonString = VideoCache.readCachedJson(videosUrl(videoIds))
            if (jsonString.isNotBlank()) {
                val pl = GsonUtils.fromJson(jsonString, YouTubeVideoModel::class.java)
                val allVideos = parseVideos(pl!!)
                allVideos.forEach {
                    cached[it.id] = it
                }
            }
        }
        for (id in targetIds) {
            val jsonString = VideoCache.readCachedJson(videosUrl(id))
            // An id is fetched only if the combined entry did not supply it, and its own entry is
            // blank, or NetworkUtils.isConnected() is true and the entry has expired. When NetworkUtils.isConnected() is false, expired
            // entries are still used.
            if(jsonString.isBlank() || (NetworkUtils.isConnected() && VideoCache.isExpired(videosUrl(id)))) {
                if(cached[id] == null) {
                    needFetch.add(id)
                }
            } else {
                val pl = GsonUtils.fromJson(jsonString, YouTubeVideoModel::class.java)
                val videoList = parseVideos(pl)
                // A usable per-id entry overrides whatever the combined entry gave for that id;
                // only its first video is taken.
                cached[id] = videoList[0]
            }
        }

        if (needFetch.isEmpty()) {
            // With nothing to fetch, order follows cached's insertion: videos from the combined
            // entry first, then ids added from their own entries in targetIds order, since
            // re-putting an existing id keeps its place.
            callback(cached.values.toList())
        } else {
            if(!NetworkUtils.isConnected()){
                // Missing ids with NetworkUtils.isConnected() false end in onError(-997), and no request is made.
                onError(-997)
            } else  {
                org.elvanor.arch.vimeoApi.VimeoRequests.launchOnMain {
                    try {
                        // All missing ids go out in one call inside the coroutine started by
                        // launchOnMain, because fetchVideoDetails suspends.
                        val videoModel = fetchVideoDetails(YouTubeService.client, needFetch.joinToString(","))
                        parseVideos(videoModel).forEach {
                            cached[it.id] = it
                        }
                        // The result follows targetIds order; ids the API returned nothing for are
                        // dropped rather than failing the call.
                        callback(targetIds.mapNotNull { cached[it] })
                    } catch (e: Exception) {
                        e.printStackTrace()
                        onError(-1)
                    }
                }
            }
        }
    }

    fun singleVideoRequest(videoId: String, callback: (Video) -> Unit, onError: (Int) -> Unit) {
        // An empty result becomes onError(-1); otherwise only the first video is passed on.
        val reqVideo: (List<Video>) -> Unit = { videos ->
            if (videos.isEmpty()) onError(-1) else callback(videos[0])
        }
        multipleVideoRequest(videoId, reqVideo, onError)
    }

    fun parseVideos(videoModel: YouTubeVideoModel): ArrayList<Video> {
        val elements = ArrayList<Video>()
        for (item in videoModel.items) {
            val video = Video()
            video.id = item.id
            video.title = item.snippet.title

            // Keeps the first 19 characters, which in an ISO 8601 timestamp is the date and time
            // to the second; a shorter string throws here and aborts parsing.
            val rawDate = item.snippet.publishedAt.substring(0, 19)
            video.publishedDate = AppUtils.parseDate(rawDate)

            val duration = item.contentDetails.duration
            var durationFormatted = ""
            if (duration != null) {
                // ISO 8601 duration patterns, matched after single digits are padded
                val formatRegexMap = HashMap<String, String>()
                formatRegexMap["PT(\\d\\d)S"] = "00:$1"
                formatRegexMap["PT(\\d\\d)M"] = "$1:00"
                formatRegexMap["PT(\\d\\d)H"] = "$1:00:00"
                formatRegexMap["PT(\\d\\d)M(\\d\\d)S"] = "$1:$2"
                formatRegexMap["PT(\\d\\d)H(\\d\\d)S"] = "$1:00:$2"
                formatRegexMap["PT(\\d\\d)H(\\d\\d)M"] = "$1:$2:00"
                formatRegexMap["PT(\\d\\d)H(\\d\\d)M(\\d\\d)S"] = "$1:$2:$3"
                //1 digit -> 01
                val regex = Regex("(?<=[^\\d])(\\d)(?=[^\\d])")
                // Pads each lone digit between non-digits, e.g. "PT4M13S" becomes "PT04M13S",
                // which the M/S pattern then turns into "04:13".
                val normalizeDuration = regex.replace(duration, "0$1")
                var key: String? = null
                // Pattern.matches anchors each pattern to the whole string, so at most one can
                // match and HashMap iteration order does not matter.
                for (keyRegex in formatRegexMap.keys) {
                    if (Pattern.matches(keyRegex, normalizeDuration)) {
                        key = keyRegex
                        break
                    }
                }
                // Durations of no listed shape, such as three-digit hours or a day part, leave
                // durationFormatted empty.
                if (key != null) {
                    val value = formatRegexMap[key] ?: ""
                    durationFormatted = key.toRegex().replace(normalizeDuration, value)
                    // Drops one leading zero: "04:13" becomes "4:13", "00:45" from PT45S becomes
                    // "0:45", and "01:02:03" becomes "1:02:03".
                    if (durationFormatted.startsWith("0") && !durationFormatted.startsWith("00") || durationFormatted.startsWith("00:")) {
                        durationFormatted = durationFormatted.substring(1)
                    }
                    // If AppUtils.formatDuration throws, the trimmed value from above is kept.
                    try {
                        durationFormatted = AppUtils.formatDuration(durationFormatted)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            video.duration = durationFormatted

            // Formats with grouping for the app locale, e.g. 1234567 becomes "1,234,567" in an
            // English locale.
            video.viewCount = NumberFormat.getIntegerInstance(AppUtils.getLocale()).format(item.statistics.viewCount)
            video.description = item.snippet.description.run {
                var description = ""
                try {
                    if (!this.isNullOrEmpty()) {
                        var idx = indexOf("\n\n")
                        if (idx >= 0) {
                            val firstLine = substring(0, idx)
                            // When the first paragraph holds one of these link prefixes, it is
                            // dropped and only the rest is returned.
                            if (firstLine.contains("http://bit.ly/") || firstLine.contains("https://bit.ly/")
                                || firstLine.contains("http://chat.whatsapp.com/") || firstLine.contains("https://chat.whatsapp.com/")
                                || firstLine.contains("http://www.messenger.com/") || firstLine.contains("https://www.messenger.com/")
                            ) {
                                // idx + 1 keeps the second newline of the break; the trim loop
                                // below removes it along with other edge spaces and newlines.
                                description = substring(idx + 1)
                                var start = 0
                                var end = description.length - 1
                                var trimStart = true
                                // Two-phase trim: start advances past leading '\n' and ' ', then
                                // end moves back past trailing ones; an all-blank string ends with
                                // start past end and yields an empty string.
                                while (start <= end) {
                                    val c = description[if (trimStart) start else end]
                                    val matched = c == '\n' || c == ' '
                                    if (trimStart) {
                                        if (matched) start++ else trimStart = false
                                    } else {
                                        if (matched) end-- else break
                                    }
                                }
                                return@run description.subSequence(start, end + 1).toString()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure while stripping falls through to the plain path below.
                    e.printStackTrace()
                }
                // Every blank-line break collapses to one newline, a null description becomes
                // empty, and the same trim runs; e.g. "Hi\n\nthere \n" becomes "Hi\nthere".
                description = this?.replace("\n\n", "\n") ?: ""
                var start = 0
                var end = description.length - 1
                var trimStart = true
                while (start <= end) {
                    val c = description[if (trimStart) start else end]
                    val matched = c == '\n' || c == ' '
                    if (trimStart) {
                        if (matched) start++ else trimStart = false
                    } else {
                        if (matched) end-- else break
                    }
                }
                description.subSequence(start, end + 1).toString()
            }

            // Thumbnail URLs are built from the id alone, with no request.
            video.thumbnailURL = "http://img.youtube.com/vi/" + video.id + "/mqdefault.jpg"
            video.hqThumbnailURL = "http://img.youtube.com/vi/" + video.id + "/hqdefault.jpg"

            elements.add(video)
        }

        return elements
    }

    // Key under which the video details are cached
    fun videosUrl(videoIds: String) :String {
        // The API key is part of the key, so the cache key changes whenever
        // YouTubeKeyHelper.apiKey does.
        return ("0:https://www.googleapis.com/youtube/v3/videos?" +
                "part=snippet,statistics,contentDetails" +
                "&id=" + videoIds + "," +
                "&fields=items(id,statistics/viewCount,snippet/title,snippet/publishedAt,contentDetails/duration)" +
                "&key=" + YouTubeKeyHelper.apiKey
                )
    }

    fun searchVideo(query: String, nextPageToken:String, channelId:String, callback: (PlaylistData) -> Unit, failure: (Int) -> Unit): Job {
        // Sets the provider's callbacks and call lambda; request() then starts it and returns the
        // Job, so the caller can cancel the search.
        val req: (PlaylistRequestProvider) -> Unit = { provider ->
            provider.onFinish = callback
            provider.onError = failure
            provider.call = {
                YouTubeService.client.searchVideoIds(query, nextPageToken, channelId,
                    if (AppUtils.useSmallPageSize()) "10" else "16", YouTubeKeyHelper.apiKey)
            }
        }
        val request = ListRequest("")
        req.invoke(request)
        return request.request()
    }

    /**
     * Returns a configurer rather than a request, so each branch of playlistRequest can apply it
     * to a fresh ListRequest.
     */
    private fun listRequestByNet(listId: String, token: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit): (PlaylistRequestProvider) -> Unit = { provider ->
        provider.onFinish = onSuccess
        provider.onError = onError
        provider.call = {
            YouTubeService.client.getPlaylistItems(listId, token,
                if (AppUtils.useSmallPageSize()) "10" else "16", YouTubeKeyHelper.apiKey)
        }
    }

    /**
     * A non-blank token always goes to the network. The first page comes from the cache unless it
     * is blank, or expired while NetworkUtils.isConnected() is true.
     */
    fun playlistRequest(listId: String, nextPageToken: String?, callback: (PlaylistData) -> Unit, onError: (Int) -> Unit) {
        if(!nextPageToken.isNullOrBlank()){
            val req = listRequestByNet(listId, nextPageToken, callback, onError)
            val listRequest = ListRequest(nextPageToken)
            req.invoke(listRequest)
            listRequest.request()
        } else {
            val jsonString = VideoCache.readCachedJson(playlistItemsUrl(listId))
            if(jsonString.isBlank() || (NetworkUtils.isConnected() && VideoCache.isExpired(playlistItemsUrl(listId)))) {
                val req = listRequestByNet(listId, nextPageToken ?: "", callback,onError)
                val listRequest = ListRequest(nextPageToken ?: "")
                req.invoke(listRequest)
                listRequest.request()
            } else {
                // On a cache hit the page's ids go through multipleVideoRequest, so the video
                // details can also come from cache, and the cached page's nextPageToken is passed
                // on.
                val playlistModel = GsonUtils.fromJson(jsonString, YouTubeListModel::class.java)
                val transform = playlistModel.items.joinToString(",") { it.snippet.resourceId.videoId }
                val rtCb: (List<Video>) -> Unit = { videos ->
                    callback(PlaylistData().apply {
                        setNumVideo(videos.size)
                        this.videos.addAll(videos)
                        token = playlistModel.nextPageToken
                    })
                }
                multipleVideoRequest(transform, rtCb, onError)
            }
        }
    }


    // The request forms the video screens call, each through the request above that does the job.

    fun loadVideos(videoIds: String, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) =
        multipleVideoRequest(videoIds, { videos ->
            onSuccess(PlaylistData().apply {
                // An explicit id list is a single page, so no next-page token is set.
                numVideo = videos.size
                this.videos.addAll(videos)
                token = ""
            })
        }, onError)

    fun loadMultipleVideos(videoIds: String, onSuccess: (List<Video>) -> Unit, onError: (Int) -> Unit) =
        multipleVideoRequest(videoIds, onSuccess, onError)

    fun loadPlaylist(listId: String, pageToken: String?, onSuccess: (PlaylistData) -> Unit, onError: (Int) -> Unit) =
        playlistRequest(listId, pageToken, onSuccess, onError)

    fun loadSingleVideo(videoId: String, onSuccess: (Video) -> Unit, onError: (Int) -> Unit) =
        singleVideoRequest(videoId, onSuccess, onError)
}

