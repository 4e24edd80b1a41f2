/*
 * Animator callbacks for the swipe tips view that act only when an animation ends. On end, both
 * branches post b_2(anim, 22) on the tips view with a 600 ms delay. Start, cancel and repeat
 * return at once, so mAction never changes the outcome.
 */
package app.ui.listener

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.activity.b_2
import org.elvanor.audio.View.AudioPlayerSwipeTips

class TipsAnimatorListener(
    val tips: AudioPlayerSwipeTips,
    val anim: ValueAnimator,
    val mAction: Int,
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (mAction) {
            0 -> return
            else -> return
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mAction) {
            0 -> tips.postDelayed(b_2(anim, 22), 600)
            else -> tips.postDelayed(b_2(anim, 22), 600)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (mAction) {
            0 -> return
            else -> return
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (mAction) {
            0 -> return
            else -> return
        }
    }
}
