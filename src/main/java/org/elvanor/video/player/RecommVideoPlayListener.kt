/*
 * Click handler that makes the RecommVideoPlayerActivity reload its player view's current video
 * id, or an empty id when none is set.
 */
package org.elvanor.video.player

import android.view.View

class RecommVideoPlayListener(private val activity: RecommVideoPlayerActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.loadVideo(activity.getPlayerView().videoId ?: "")
            else -> activity.loadVideo(activity.getPlayerView().videoId ?: "")
        }
    }
}
