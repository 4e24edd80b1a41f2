/*
 * Copies a running ValueAnimator's float value onto an ImageView on each update: action 0 sets
 * alpha, 1 sets translationX, and any other action sets both scales together.
 */
package app.ui.listener

import android.animation.ValueAnimator
import android.widget.ImageView

class AnimatorPropertyListener(val view: ImageView, val mAction: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mAction) {
            0 -> view.alpha = animation.animatedValue as Float
            1 -> view.translationX = animation.animatedValue as Float
            else -> {
                val value = animation.animatedValue as Float
                view.scaleX = value
                view.scaleY = value
            }
        }
    }
}
