/*
 * Serves as a view Animation listener whose behaviour is chosen by mode. Modes 0 and 1 act on a
 * SwipeRefreshLayout when the animation ends and do nothing at start. Mode 2 and any other value
 * treat the view as a RotateButton, setting g to true at start and back to false at end.
 */
package ui.anim

import android.view.View
import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import carbon.custom.RotateButton

class ViewAnimListener(
    val mode: Int,
    val view: View
) : Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        when (mode) {
            0 -> onRestart(animation)
            1 -> onRestart(animation)
            2 -> onClearState(animation)
            else -> onClearState(animation)
        }
    }

    override fun onAnimationStart(animation: Animation) {
        when (mode) {
            0 -> onStartShow(animation)
            1 -> onStartShow(animation)
            2 -> onStartShow(animation)
            else -> onStartShow(animation)
        }
    }

    private fun onRestart(animation: Animation) {
        when (mode) {
            0 -> {
                val view2: SwipeRefreshLayout = view as SwipeRefreshLayout
                if (view2.c) {
                    view2.I.setAlpha(255)
                    view2.I.start()
                    view2.w = view2.C.getTop()
                } else {
                    view2.f()
                }
            }
            1 -> {
                val view2: SwipeRefreshLayout = view as SwipeRefreshLayout
                // Mode 1 replaces K with a new 150 ms RefreshAnimation, drops C's animation
                // listener and clears its current animation before starting K on C.
                view2.K = RefreshAnimation(view2, 1)
                view2.K.setDuration(150L)
                view2.C.animationListener = null
                view2.C.clearAnimation()
                view2.C.startAnimation(view2.K)
            }
        }
    }

    private fun onStartShow(animation: Animation) {
        when (mode) {
            0 -> {
            }
            1 -> {
            }
            else -> {
                (view as RotateButton).g = true
            }
        }
    }

    private fun onClearState(animation: Animation) {
        when (mode) {
            0 -> {
            }
            else -> {
                (view as RotateButton).g = false
            }
        }
    }
}
