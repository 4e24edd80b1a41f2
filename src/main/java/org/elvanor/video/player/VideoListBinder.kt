package org.elvanor.video.player

import com.facebook.appevents.cloudbridge.d_2
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.router.model.Video
import ui.PlayNextListener

/**
 * Binds a player screen's up-next list to its views: the video that plays goes to [playerView]
 * and to the header of [bottomAdapter]; the list that follows fills [bottomAdapter] below the
 * player and [sideAdapter] beside it (tablets in landscape).
 */
class VideoListBinder(
    private val bottomFragment: BottomFragment,
    private val sideFragment: SideFragment?,
    private val playerView: YouTubePlayerView,
    private val bottomAdapter: NextPlayAdapter,
    private val sideAdapter: NextPlayAdapter
) : PlayNextListener {

    init {
        d_2.H(bottomFragment)?.adapter = bottomAdapter
        sideFragment?.let { d_2.H(it) }?.adapter = sideAdapter
    }

    /** Plays [video] (unless it already plays) and shows it in the header of the list. */
    fun setDetail(video: Video) {
        bottomAdapter.setVideo(video, bottomFragment)
        val id = video.id ?: return
        if (id != playerView.videoId) {
            playerView.l(id, true)
        }
    }

    /** The list shows no video header. */
    fun clearDetail() {
        bottomAdapter.video = null
        bottomAdapter.notifyDataSetChanged()
    }

    fun setVideos(videos: List<Video>) {
        bottomAdapter.setVideos(videos)
        sideAdapter.setVideos(videos)
    }

    /** The lists take the place of the loading views, and a pending page load ends. */
    fun refresh() {
        for (fragment in listOfNotNull(bottomFragment, sideFragment)) {
            d_2.D(fragment)?.let { if (!it.d()) it.h() }
            d_2.G(fragment)?.finishLoadMore()
        }
    }

    override fun onNextVideo(video: Video) {
        setDetail(video)
        refresh()
    }

    override fun onNextListChanged(videos: MutableList<Video>) {
        setVideos(videos)
        refresh()
    }

    override fun onListEnd() {
        for (fragment in listOfNotNull(bottomFragment, sideFragment)) {
            d_2.G(fragment)?.finishLoadMoreWithNoMoreData()
        }
    }

    /** The playing video is in none of the pages: the list plays on without it. */
    override fun onCurrentVideoMissing() = refresh()

    /** An empty list shows the error (or no-network) view; a filled one stays. */
    override fun onLoadError() {
        for (fragment in listOfNotNull(bottomFragment, sideFragment)) {
            d_2.G(fragment)?.finishLoadMore()
            val list = d_2.H(fragment)?.adapter
            if (list == null || list.itemCount <= 1) {
                d_2.D(fragment)?.let { showLoadingOrError(it) }
            }
        }
    }
}
