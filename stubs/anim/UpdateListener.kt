// Stand-in for the UI library's show/hide step: each frame sets the view's alpha.
package anim

import android.animation.ValueAnimator
import app.animation.SetupValueAnimator

class UpdateListener(private val animator: SetupValueAnimator, private val kind: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        animator.view?.alpha = animation.animatedValue as Float
    }
}
