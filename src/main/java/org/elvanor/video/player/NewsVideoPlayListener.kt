/*
 * Click handler that makes the NewsVideoActivity reload its player view's current video id,
 * passing an empty id when the view holds none.
 */
package org.elvanor.video.player

import android.view.View

class NewsVideoPlayListener(private val activity: NewsVideoActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> activity.loadVideo(activity.getPlayerView().videoId ?: "")
            else -> activity.loadVideo(activity.getPlayerView().videoId ?: "")
        }
    }
}
