// Stand-in for the UI library's show/hide step with its own easing: each frame sets the view's
// alpha along [interpolator].
package anim

import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import app.animation.SetupValueAnimator

class InterpolatorUpdateListener(
    private val animator: SetupValueAnimator,
    private val interpolator: TimeInterpolator,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val view = animator.view ?: return
        val eased = interpolator.getInterpolation(animation.animatedFraction)
        view.alpha = if (kind == 0) eased else 1f - eased
    }
}
