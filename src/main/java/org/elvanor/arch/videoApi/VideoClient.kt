package org.elvanor.arch.videoApi

import java.util.regex.Pattern

import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.router.model.Video

object VideoClient {
    var enabled = true

    fun getVideoThumbnail(videoId: String, onSuccess: (String) -> Unit, isH: Boolean) {
        if (isVimeoId(videoId)) {
            // A failed Vimeo lookup still calls onSuccess, with an empty string, so callers get no
            // failure callback.
            fetchVideo(videoId , onSuccess = {
                onSuccess(if (isH) it.hqThumbnailURL else it.thumbnailURL)
            }, onFailure = {
                onSuccess.invoke("")
            })
        } else {
            // YouTube thumbnails are built from the id alone, so onSuccess runs at once with no
            // network call.
            val thumbnail = "http://img.youtube.com/vi/${videoId}/" + (if (isH) "hqdefault" else "mqdefault") + ".jpg"
            onSuccess.invoke(thumbnail)
        }

    }

    /**
     * Return true if the video id is a vimeo id,
     * i.e. it starts with "Vimeo_" (ignoring case) or only has digits
     */
    fun isVimeoId(videoId: String): Boolean {
        // Matching "Vimeo_" ignores case, so "vimeo_42" counts, and so does a bare "42".
        return videoId.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", videoId)
    }

    /** Load one or more videos
     *
     * @param  ids Youtube or Vimeo id or multiple ids separated by comma
     * @param  onSuccess Callback for success
     * @param onFailure Callback for failure
     */

    fun search(
        ids: String,
        onSuccess: (List<Video>) -> Unit,
        onFailure: (Int) -> Unit
    ) {
        // Only the first id of a comma list picks the API, so a mixed list goes entirely to one
        // service.
        if (isVimeoId(ids) || (ids.contains(",") && isVimeoId(ids.split(",")[0]))) {
            VimeoApi.getMultipleVideos(ids, onSuccess, onFailure)
        } else {
            YouTubeApi.loadMultipleVideos(ids, onSuccess, onFailure)
        }
    }

    fun fetchVideo(
        videoId: String,
        onSuccess: (Video) -> Unit,
        onFailure: (Int) -> Unit
    ) {
        if (isVimeoId(videoId)) {
            VimeoApi.getSingleVideo(videoId, onSuccess, onFailure)
        } else {
            YouTubeApi.loadSingleVideo(videoId, onSuccess, onFailure)
        }
    }

}
