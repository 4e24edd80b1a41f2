/*
 * Calls b() on the about-us page's YouTube player whenever the nested scroll view moves while that
 * player is partly hidden.
 */
package org.elvanor.more

import androidx.core.widget.NestedScrollView
import androidx.core.widget.NestedScrollView.OnScrollChangeListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as WebViewYouTubePlayer
import org.elvanor.video.b
import org.elvanor.video.player.youtubePlayer
import org.elvanor.arch.base.BaseActivity
import scroll.ScrollCallback

/**
 * The activity must be an AboutUsActivity, or a scroll throws ClassCastException. The player check
 * matches AboutUsRunnable type 0.
 */
class VideoScrollListener(val activity: BaseActivity) :
    OnScrollChangeListener, ScrollCallback {
    /**
     * The scroll offsets are ignored, so only the player's state at each callback decides what
     * happens.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val aboutUsActivity: AboutUsActivity = activity as AboutUsActivity
        // b() runs on every scroll step while this check holds, not just once when the player
        // first becomes partly hidden.
        if (AboutUsActivity.isPlayerPartlyHidden(aboutUsActivity.getPlayerView())) {
            (aboutUsActivity.getPlayerView().youtubePlayer as WebViewYouTubePlayer).b()
        }
    }
}
