/*
 * Holds the play-next state for RecommVideoPlayerActivity: the current video, the list that
 * follows it, and the args Bundle that supplies the video ids and the mode. initPlayNext sets the
 * current id, requests that video's details, then requests the other listed videos, and hands each
 * result to the RecommInitPlayNext and RecommCalcPlayNextList callbacks. playAt later starts the
 * activity for one entry of videos. When args is unset, the id list is empty and the following
 * list comes back empty.
 */
package org.elvanor.video.player

import android.os.Bundle
import org.elvanor.video.player.VideoListBinder
import org.elvanor.arch.api.model.RecommArticleModel
import org.elvanor.router.model.Video

class RecommNextPlay : INextPlay {

    val videos: ArrayList<Video> = ArrayList()
    val video: Video = Video()

    var args: Bundle? = null

    var audioRoom: VideoListBinder? = null

    /** Told of the video to play and of the list that follows it. */
    val listener: ui.PlayNextListener? get() = audioRoom

    /** The article whose videos make the list, handed in with [args]. */
    @JvmName("recommArticleModelFromArgs")
    fun getRecommArticleModel(): org.elvanor.arch.api.model.RecommArticleModel? = args?.getParcelable("recommArticleModel")

    override fun onVideoEnd() {
        // do nothing
    }

    /**
     * The list is read from args on every access, so it follows a replaced Bundle; null args or a
     * missing key give an empty list.
     */
    private val videoIds: List<String>
        get() = args?.getStringArrayList("videoIds") ?: listOf()

    /**
     * Joins every id except video.id, each followed by a comma: ids [a, b, c] with current b give
     * "a,c,".
     */
    fun getVideoIdsExcludingCurrent(): String {
        if (videoIds.isEmpty()) return ""
        val builder = StringBuilder()
        for (id in videoIds) {
            if (id != video.id) {
                builder.append(id).append(",")
            }
        }
        return builder.toString()
    }

    private val recommArticleModel by lazy {
        RecommArticleModel()
    }

    /** Plays [videoId] and loads the article's other videos as the list that follows. */
    fun initPlayNext(videoId: String) {
        // The id must be set before the filtering below, so that the current video is left out of
        // the list that follows.
        video.id = videoId
        org.elvanor.arch.videoApi.VideoApi.loadVideoDetails(videoId, RecommInitPlayNextSuccess(this), RecommInitPlayNextError(this))
        // The trailing comma is stripped first; when only the current id was listed, the network
        // call is skipped and an empty list is reported.
        val ids = getVideoIdsExcludingCurrent().trimEnd(',')
        if (ids.isEmpty()) {
            RecommCalcPlayNextListSuccess(this).invoke(emptyList())
        } else {
            org.elvanor.arch.videoApi.VideoApi.loadVideos(ids, { RecommCalcPlayNextListSuccess(this).invoke(it.videos) }, RecommCalcPlayNextListError(this))
        }
    }

    override fun playAt(currentIndex: Int) {
        if (videos.isEmpty()) return
        // An out-of-range index falls back to the first video: with 4 videos, index 4 or -1 plays
        // videos[0].
        val position = if (currentIndex < 0 || currentIndex >= videos.size) 0 else currentIndex
        val video = videos[position]
        // A missing mode argument is passed on as an empty string.
        RecommVideoPlayerActivity.start(video.id, video.resId, args?.getString("mode") ?: "")
    }
}
