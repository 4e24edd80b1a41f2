/*
 * Shows and hides a player's controls view by fading its alpha and animating its height between 0
 * and 36 dp, driven by player state changes and clicks on the player view. When playback starts,
 * or a click lands during playback, a hide runnable is scheduled on a shared handler for 4000 ms
 * later. With auto-fade on, pausing, ending or clicking while stopped brings the controls back and
 * cancels the pending hide. The animating flag, set and cleared by FadeAnimatorListener, keeps
 * animateControls from starting a second animation while one runs.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Resources
import android.os.Handler
import android.view.View
import com.pierfrancescosoffritti.androidyoutubeplayer.R
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener as AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

class FadeHelper(val controls: View, view: YouTubePlayerView) : AbstractYouTubePlayerListener() {
    /**
     * Set on PLAYING and cleared on PAUSED or ENDED; it decides whether a click restarts the hide
     * countdown.
     */
    var playing = false
    var animating = false
    @JvmField
    var autoFadeEnabled = true
    /**
     * Built with the constructing thread's Looper, so hideRunnable runs on that thread.
     */
    val handler = Handler()
    // Hides the controls once the auto-fade delay has passed
    val hideRunnable = Runnable {
        controls.animate().alpha(0f)
        animateControls(false)
    }

    init {
        view.legacyTubePlayerView.youTubePlayer.addListener(object : AbstractYouTubePlayerListener() {
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                when (state) {
                    PlayerConstants.PlayerState.PLAYING -> {
                        if (autoFadeEnabled) {
                            handler.removeCallbacks(hideRunnable)
                            // Removing first keeps at most one pending hide, so the delay counts
                            // from the latest PLAYING event.
                            handler.postDelayed(hideRunnable, 4000)
                        }
                        playing = true
                    }
                    PlayerConstants.PlayerState.PAUSED,PlayerConstants.PlayerState.ENDED -> {
                        if (autoFadeEnabled) {
                            controls.animate().alpha(1f)
                            animateControls(true)
                            handler.removeCallbacks(hideRunnable)
                        }
                        playing = false
                    }
                    else -> {

                    }
                }
            }
        })

        view.onClickMasks.add {
            if (playing) {
                // With auto-fade off, a click during playback changes nothing.
                if (!autoFadeEnabled) return@add
                controls.animate().alpha(1f)
                animateControls(true)
                handler.removeCallbacks(hideRunnable)
                handler.postDelayed(hideRunnable, 4000)
            } else {
                if (autoFadeEnabled) {
                    controls.animate().alpha(1f)
                    animateControls(true)
                    handler.removeCallbacks(hideRunnable)
                }
            }
        }

        controls.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // Drops a pending hide so it cannot animate controls that have left the window.
                handler.removeCallbacks(hideRunnable)
            }
        })
    }

    fun animateControls(visible: Boolean) {
        try {
            // Only a view whose id is R.id.controls gets the height animation.
            if (controls.id != R.id.controls) return

            if (animating) return
            // A show is skipped when already VISIBLE, and a hide when already GONE.
            if (visible && controls.visibility == View.VISIBLE) return
            if (!visible && controls.visibility == View.GONE) {
                return
            }
            // 36 dp in pixels, rounded; for example, density 2.0 gives 36 * 2 + 0.5 = 72.5, which
            // truncates to 72.
            val DP36: Int = (36 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

            val animator: ValueAnimator = if (visible) ValueAnimator.ofInt(
                    0,
                    DP36
            ) else ValueAnimator.ofInt(DP36, 0)

            animator.duration = 300
            animator.addUpdateListener { valueAnimator ->
                val value = (valueAnimator.animatedValue as Int)
                // Each frame writes the animated value into the height and requests a layout, so
                // the view grows or shrinks over 300 ms.
                controls.layoutParams.height = value
                controls.requestLayout()
            }

            animator.addListener(FadeAnimatorListener(visible, this))
            animator.start()
        } catch (e: Exception) {
        }
    }

    class FadeAnimatorListener(val visible: Boolean, val helper: FadeHelper):  Animator.AnimatorListener{
        override fun onAnimationStart(animation: Animator) {
            if (visible) {
                // Height is reset to 0 first and visibility turns VISIBLE 100 ms later, so the
                // view does not flash at full height.
                helper.controls.layoutParams.height = 0
                helper.controls.requestLayout()
                helper.controls.postDelayed({
                    helper.controls.visibility = View.VISIBLE
                }, 100L)
            }
            helper.animating = true
        }

        override fun onAnimationEnd(animation: Animator) {
            // GONE is set only once the height has reached 0, so the collapse stays visible.
            if (!visible) helper.controls.visibility = View.GONE
            helper.animating = false
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    /**
     * Enabling starts a fresh 4000 ms hide countdown whatever the play state, while disabling
     * shows the controls and cancels any pending hide.
     */
    fun setAutoFadeEnabled(autoFadeEnabled: Boolean) {
        this.autoFadeEnabled = autoFadeEnabled
        if (autoFadeEnabled) {
            handler.removeCallbacks(hideRunnable)
            handler.postDelayed(hideRunnable, 4000)
        } else {
            controls.animate().alpha(1f)
            animateControls(true)
            handler.removeCallbacks(hideRunnable)
        }
    }
}
