/*
 * Applies each frame of a ValueAnimator to one target, with kind choosing both the target's class
 * and which property the animated value drives.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.animation.ValueAnimator
import android.widget.ViewFlipper
import androidx.media3.ui.DefaultTimeBar
import carbon.beta.ChartView
import carbon.custom.ExpandTextView
import com.dralenor.lyricview.SongLrcView

/**
 * kind must match target's class, and the animator's value type must match the branch: Int for
 * kinds 0 and 3 and the fallback, Float for kinds 1 and 2. A mismatch throws ClassCastException on
 * the first frame.
 */
class AnimatorUpdateHandler(val target: Any, val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind) {
            0 -> {
                (target as g_2).a.apply {
                    // A new height only takes effect after requestLayout, which is why each height
                    // branch calls it.
                    layoutParams.height = animation.animatedValue as Int
                    requestLayout()
                }
            }

            2 -> {
                val timeBar = target as DefaultTimeBar
                timeBar.Q = animation.animatedValue as Float
                timeBar.invalidate(timeBar.a)
            }

            3 -> {
                val flipper = target as ViewFlipper
                flipper.layoutParams.height = animation.animatedValue as Int
                flipper.requestLayout()
            }

            // Kind 4 ignores the animated value and only asks for a redraw, which postInvalidate
            // allows from any thread.
            4 -> {
                (target as ChartView).postInvalidate()
            }

            1 -> {
                val lrcView = target as SongLrcView
                lrcView.I = animation.animatedValue as Float
                lrcView.invalidate()
            }

            else -> {
                (target as ExpandTextView).setHeight(animation.animatedValue as Int)
            }
        }
    }
}
