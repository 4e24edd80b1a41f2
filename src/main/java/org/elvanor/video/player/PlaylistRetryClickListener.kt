package org.elvanor.video.player

import android.view.View

/** The retry buttons of the playlist player's lists (kind 0 below the player, 1 beside it). */
class PlaylistRetryClickListener(private val activity: ListVideoPlayerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.controller.handleVideoClick(activity.playerView.videoId ?: "")
    }
}
