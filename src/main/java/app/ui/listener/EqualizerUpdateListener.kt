package app.ui.listener

import android.animation.ValueAnimator
import org.elvanor.audio.View.EqualizerView

/**
 * Sets bar [index] of the equalizer to the animator's current scale and redraws it. [kind] tells
 * the first start (0) from a restart after a stop (1); both draw the same.
 */
class EqualizerUpdateListener(
    private val view: EqualizerView,
    private val index: Int,
    private val animator: ValueAnimator,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.scales[index] = animator.animatedValue as Float
        view.invalidate()
    }
}
