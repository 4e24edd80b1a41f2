package org.elvanor.video.player

import android.os.Bundle
import org.elvanor.arch.api.model.NewsReadData
import org.elvanor.video.player.VideoListBinder
import org.elvanor.router.model.Video

class NewsNextPlay : INextPlay {

    val videos: ArrayList<Video> = ArrayList()

    var args: Bundle? = null

    var audioRoom: VideoListBinder? = null

    /** Told of the list of news videos once it is loaded. */
    val listener: ui.PlayNextListener? get() = audioRoom

    /** The screen closes: nothing is shown any more. */
    fun destroy() {
        audioRoom = null
    }

    override fun onVideoEnd() {
        // do nothing
    }

    /** The news item that [args] hands in (read once the screen has loaded it). */
    val newsReadData: NewsReadData by lazy {
        args?.getParcelable("newsReadData") ?: NewsReadData()
    }

    override fun playAt(currentIndex: Int) {
        // An empty list starts nothing.
        if (videos.isEmpty()) return
        // An index outside the list falls back to the first video, so -1 and videos.size both play
        // index 0.
        val position = if (currentIndex < 0 || currentIndex >= videos.size) 0 else currentIndex
        val video = videos[position]
        NewsVideoActivity.start(video.resId, video.id)
    }
}
