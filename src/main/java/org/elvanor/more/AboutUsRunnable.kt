/*
 * Runs one of two actions for AboutUsActivity: type 0 calls b() on its YouTube player only while
 * the player view is partly hidden, and any other type restyles the status bar.
 */
package org.elvanor.more

import android.graphics.Color
import com.blankj.utilcode.util.BarUtils
import androidx.core.content.ContextCompat
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as WebViewYouTubePlayer
import org.elvanor.video.b
import org.elvanor.video.player.youtubePlayer
import org.elvanor.arch.util.AppUtils

class AboutUsRunnable(
    val activity: AboutUsActivity,
    val actionType: Int
) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                if (AboutUsActivity.isPlayerPartlyHidden(activity.getPlayerView())) {
                    (activity.getPlayerView().youtubePlayer as WebViewYouTubePlayer).b()
                }
            }
            else -> {
                // Light mode is the inverse of e.H(). With custom status bars on, the toolbar
                // color is used; otherwise light gray is set only when e.H() is false, and in
                // every other case the color is kept.
                BarUtils.setStatusBarLightMode(activity.window, !com.bumptech.glide.e.H())
                if (AppUtils.isCustomStatusBarEnabled()) {
                    activity.window.statusBarColor =
                        ContextCompat.getColor(activity, org.elvanor.arch.R.color.toolbar_color)
                } else if (!com.bumptech.glide.e.H()) {
                    activity.window.statusBarColor = Color.LTGRAY
                }
            }
        }
    }
}
