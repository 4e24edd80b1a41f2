// Stand-in for the UI library's show/hide set-up step: right before the animator starts it runs
// from the view's current alpha to shown (kind 0) or hidden (any other kind).
package anim

import android.view.View
import app.animation.SetupValueAnimator

class SetupValuesListener(private val animator: SetupValueAnimator, private val kind: Int) :
    SetupValueAnimator.OnSetupValuesListener {
    override fun onSetupValues(view: View) {
        animator.setFloatValues(view.alpha, if (kind == 0) 1f else 0f)
    }
}
