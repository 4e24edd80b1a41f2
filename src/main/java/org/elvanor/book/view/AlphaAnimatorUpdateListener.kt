/*
 * Updates a view on every animator frame: type 0 copies the animated value into the view's alpha,
 * and every other type only posts a redraw.
 */
package org.elvanor.book.view

import android.animation.ValueAnimator
import android.view.View

/**
 * View 动画的更新监听器
 *
 * @param type 为 0 时按动画值更新透明度，其他值只重绘
 * @param target 被更新的 View
 */
class AlphaAnimatorUpdateListener(
    val type: Int,
    val target: View
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            0 -> target.also {
                // animatedValue must be a Float here, or this cast throws.
                it.alpha = animation.animatedValue as Float
            }

            1 -> target.also {
                it.postInvalidate()
            }

            else -> target.also {
                it.postInvalidate()
            }
        }
    }

}
