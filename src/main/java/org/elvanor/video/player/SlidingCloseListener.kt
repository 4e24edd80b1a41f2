/*
 * Switches the player activity between its open and closed states in response to slide gestures.
 * Opening re-enables the sliding close helper, shows the bottom pane and sets up the player.
 * Closing disables the helper, stops any running animation on the content view, resets its offset
 * and hides both panes. When AppUtils reports that status bar padding is needed, the status bar is
 * also set to black on open and transparent on close.
 */
package org.elvanor.video.player

import android.graphics.Color
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.FragmentUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerLayout
import org.elvanor.arch.util.AppUtils
import org.elvanor.video.R
import slide.OnSlideListener

/**
 * 上下滑动打开/关闭的回调
 */
class SlidingCloseListener(player: BaseVideoPlayerActivity) : OnSlideListener {
    private val activity: BaseVideoPlayerActivity = player

    override fun onSlideOpen() {
        activity.apply {//上滑打开
            slidingCloseHelper.enabled=true
            if (AppUtils.needsStatusBarPadding()) {
                findViewById<YouTubePlayerLayout>(R.id.player_layout).apply {
                    BarUtils.setStatusBarColor(activity, Color.BLACK)
                    d0_2.s0(BarUtils.getStatusBarHeight(),this)
                }
            }
            FragmentUtils.show(bottomFragment)
            setupPlayer()
        }
    }

    override fun onSlideClose() {
        activity.apply {//下滑关闭
            slidingCloseHelper.apply {
                enabled=false
                closing=false
                // Cancelling the animation and setting translationY back to 0 returns the content
                // to its resting position, so a later open starts from its normal place.
                contentView.apply {
                    animate().cancel()
                    translationY=0f
                }
            }
            if (AppUtils.needsStatusBarPadding()) {
                findViewById<YouTubePlayerLayout>(R.id.player_layout).apply {
                    BarUtils.setStatusBarColor(activity, Color.TRANSPARENT)
                    d0_2.s0(Color.TRANSPARENT,this)
                }
            }
            FragmentUtils.hide(bottomFragment)
            if (sideFragment != null) {
                FragmentUtils.hide(sideFragment!!)
            }
        }
    }
}
