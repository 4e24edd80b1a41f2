/*
 * Keeps a growing list of playlist videos and derives a "next" list from the current video's
 * position, loading further pages from Vimeo or YouTube until the list ends. Control loops:
 * refreshNextList calls loadMore when the current video is not found or fewer than six follow it,
 * and each successful load calls refreshNextList again, until endReached is set. currentVideo is
 * one shared object whose id is overwritten, so indexOf relies on Video's equals to match it to a
 * list entry. Every result goes out through the listener.
 */
package org.elvanor.video.player

import android.os.Bundle
import java.util.regex.Pattern
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import ui.PlayNext
import ui.PlayNextListener

open class ListNextPlay : PlayNext {

    @JvmField var listener: PlayNextListener? = null
    @JvmField var arguments: Bundle? = null
    @JvmField var endReached = false
    /**
     * Passed back to request the next page; it is null before the first load.
     */
    @JvmField var pageToken: String? = null
    @JvmField var nextVideos: MutableList<Video> = ArrayList()
    @JvmField var videos: MutableList<Video> = ArrayList()
    @JvmField var currentVideo: Video = Video()

    override fun loadMore() {
        val playlistId = arguments?.getString("playlistId") ?: return

        fun onPlaylistSuccess(it: PlaylistData) {
            pageToken = it.token

            // A page with no token is the last one.
            if (!it.hasToken()) {
                endReached = true
                listener?.onListEnd()
            }

            videos.addAll(it.videos)
            refreshNextList()
        }

        fun onError(code: Int) {
            if (videos.indexOf(currentVideo) == -1)
                listener?.onCurrentVideoMissing()

            listener?.onNextListChanged(nextVideos)
        }

        // Vimeo ids are either prefixed with "Vimeo_" or purely numeric
        if (playlistId.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", playlistId))
            VimeoApi.getPlaylist(playlistId, pageToken, ::onPlaylistSuccess, ::onError)
        else
            YouTubeApi.playlistRequest(playlistId, pageToken, ::onPlaylistSuccess, ::onError)
    }

    open fun playNext() {
        if (videos.size <= 1)
            return

        var currentIndex = videos.indexOf(currentVideo)
        // Wraps around: with 5 videos and the current one at index 4, index 0 plays next. A
        // current video that is not found also gives index 0.
        val nextIndex: Int = if (currentIndex == videos.size - 1) 0 else currentIndex + 1

        // The id is overwritten rather than the object replaced, so currentVideo keeps its
        // identity.
        currentVideo.id = videos[nextIndex].id
        listener?.onNextVideo(videos[nextIndex])
        refreshNextList()
    }

    /** The video came to its end: the next one plays. */
    fun onVideoEnded() = playNext()

    fun refreshNextList() {
        val currentIndex = videos.indexOf(currentVideo)

        if (currentIndex == -1 && !endReached) {
            loadMore()
            return
        }

        // Once the end is reached, the next list wraps around. For A,B,C,D with B current, it
        // becomes C,D,A. With D current, it becomes A,B,C.
        if (endReached) {
            nextVideos = ArrayList()

            if (videos.size > 1) {
                var index = currentIndex + 1

                if (index == videos.size) {
                    nextVideos.addAll(videos)
                    nextVideos.removeAt(currentIndex)
                } else {
                    nextVideos.addAll(videos.subList(index, videos.size))

                    if (index > 1)
                        nextVideos.addAll(videos.subList(0, index - 1))
                }
            }

            listener?.onNextListChanged(nextVideos)

            return
        }

        val index = currentIndex + 1
        // For example, 10 videos with the current one at index 4 leave 5 to follow, so more are
        // loaded.
        if (videos.size - index >= 6) {
            nextVideos = ArrayList()
            nextVideos.addAll(videos.subList(index, videos.size))
            listener?.onNextListChanged(nextVideos)
        } else loadMore()
    }

    open fun initPlayNext(videoId: String?) {
        currentVideo.id = videoId

        fun initNextVideoSuccess(it: Video) {
            listener?.onNextVideo(it)
        }

        fun initNextVideoError(code: Int) {
            listener?.onLoadError()
        }

        // A null videoId throws here.
        if (videoId!!.startsWith("Vimeo_", true) || Pattern.matches("^[0-9]+$", videoId))
            VimeoApi.getSingleVideo(videoId, ::initNextVideoSuccess, ::initNextVideoError)
        else
            YouTubeApi.loadSingleVideo(videoId, ::initNextVideoSuccess, ::initNextVideoError)

        refreshNextList()
    }

    override fun playItem(index: Int) {
        if (nextVideos.isEmpty())
            return

        // An out-of-range index falls back to the first next video.
        val newVideo: Video = if (index < 0 || index >= nextVideos.size) nextVideos[0] else nextVideos[index]
        listener?.onNextVideo(newVideo)
        currentVideo.id = newVideo.id
        refreshNextList()
    }
}
