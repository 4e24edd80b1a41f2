/*
 * Plays videos from a list built from video ids passed in the intent. initViews puts the ids into
 * the CustomListController's arguments and attaches a VideoListBinder over the bottom panel, side
 * panel and player view. It then loads the list around the requested video. Each later player
 * callback reloads the list around the video now playing. Retry and close listeners get tag 0 for
 * the bottom panel and 1 for the side panel.
 */
package org.elvanor.video.player

import android.os.Bundle
import com.facebook.appevents.cloudbridge.d_2
import org.elvanor.video.player.VideoListBinder

class CustomListVideoPlayerActivity : BaseVideoPlayerActivity(), ListPlayerHost {

    @JvmField
    val controller: CustomListController = CustomListController().apply {
        dataList = ArrayList()
        pageSize = 48
        page = 1
    }

    override fun initViews() {
        val videoId = intent.getStringExtra("videoId")
        val videoIds = intent.getStringArrayListExtra("videoIds")

        d_2.D(bottomFragment)?.j()
        // sideFragment can be null, and then the call is skipped.
        sideFragment?.let { d_2.D(it) }?.j()

        controller.arguments = Bundle().apply {
            putStringArrayList("videoIds", videoIds)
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
        playerView.setPlayerListener { onLayoutChanged() }

        initPlayerLayout()

        d_2.D(bottomFragment)?.
            setButtonRetryClickListener(CustomListClickListener(this, 0))
        sideFragment?.let { d_2.D(it) }?.
            setButtonRetryClickListener(CustomListClickListener(this, 1))
        d_2.G(bottomFragment)?.t(CustomListCloseListener(this, 0))
        sideFragment?.let { d_2.G(it) }?.t(CustomListCloseListener(this, 1))
    }

    /**
     * A null from d_2.D makes the comparison false, so this is true only when c() returns false
     * and the controller holds no videos.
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
