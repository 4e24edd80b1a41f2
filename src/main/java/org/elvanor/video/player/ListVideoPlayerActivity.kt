/*
 * Plays videos from a playlist whose id comes in the intent, in the same way as the custom-list
 * player but through a PlaylistController. startThis writes the videoId and playlistId extras that
 * initViews reads. initViews hands the playlist id to the controller, attaches a VideoListBinder
 * and loads the list around the requested video. After that, every player callback reloads around
 * playerView.videoId. The companion holds one timestamp that lastOpenTime, lastClickTime and x all
 * read and write.
 */
package org.elvanor.video.player

import android.os.Bundle
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.video.player.VideoListBinder

class ListVideoPlayerActivity : BaseVideoPlayerActivity(), ListPlayerHost {
    companion object {
        /**
         * This is the only backing store for the three time properties, so a write through any of
         * them is seen by the other two.
         */
        @JvmField
        var lastTimestamp: Long = 0

        /** When a news video was last opened (the same time lastTimestamp keeps). */
        var lastOpenTime: Long
            get() = lastTimestamp
            set(value) { lastTimestamp = value }

        /** The same time, as the single video opener reads it. */
        var lastClickTime: Long
            get() = lastTimestamp
            set(value) { lastTimestamp = value }

        const val DEFAULT_POSITION = 0

        /** Opens the player on a video of a playlist (the extras initViews reads). */
        @JvmStatic
        fun startThis(videoId: String?, playlistId: String?) = com.blankj.utilcode.util.ActivityUtils.startActivity(
            Bundle().apply {
                // These keys must match the ones initViews reads; a null id is stored as null.
                putString("videoId", videoId)
                putString("playlistId", playlistId)
            },
            ListVideoPlayerActivity::class.java
        )

        /** When a single video was last opened from a push (ms), to drop repeats. */
        var x: Long
            get() = lastTimestamp
            set(value) {
                lastTimestamp = value
            }
    }

    @JvmField
    val controller = PlaylistController()

    override fun initViews() {
        val videoId = intent.getStringExtra("videoId")
        val playlistId = intent.getStringExtra("playlistId")

        d_2.D(bottomFragment)?.j()
        sideFragment?.let { d_2.D(it) }?.j()

        // The controller reads the playlist id from this bundle, so it has to be set before load
        // runs below.
        controller.arguments = Bundle().apply {
            putString("playlistId", playlistId)
        }

        controller.dao = VideoListBinder(bottomFragment, sideFragment, playerView,
                NextPlayAdapter(),
                NextPlayAdapter(smallImage = true)
        )

        // 初始化列表
        controller.load(videoId ?: "")
    }

    override fun initData() {
        super.initData()
        // Reloading on every player callback keeps the list centred on whatever video is playing
        // now.
        playerView.setPlayerListener { onLayoutChanged() }

        initPlayerLayout()

        d_2.D(bottomFragment)?.
            setButtonRetryClickListener(PlaylistRetryClickListener(this, 0))
        sideFragment?.let { d_2.D(it) }?.
            setButtonRetryClickListener(PlaylistRetryClickListener(this, 1))
        // The tag values match the retry listeners above: 0 for the bottom panel, 1 for the side
        // panel.
        d_2.G(bottomFragment)?.t(ListVideoPlayerTask(this, 0))
        sideFragment?.let { d_2.G(it) }?.t(ListVideoPlayerTask(this, 1))
    }

    /**
     * Checked with == false, so a null from d_2.D counts as not single.
     */
    override fun isSingleVideoPlayer(): Boolean =
            d_2.D(bottomFragment)?.c() == false && controller.videos.isEmpty()

    override fun onLayoutChanged() {
        controller.load(playerView.videoId ?: "")
    }

    override fun onItemSelected(i: Int) {
        controller.onItemSelected(i)
    }

    override fun refresh() {
        controller.refresh()
    }
}
