/*
 * Copies each animation frame's value onto the alpha of the three views that d_2.B, d_2.z and
 * d_2.y return for a GalleryActivity, so one animator fades all three together. The animated value
 * is cast to Float, so the animator driving it must be a float animator such as
 * ValueAnimator.ofFloat.
 */
package org.elvanor.more

import android.animation.ValueAnimator
import com.facebook.appevents.cloudbridge.d_2

class FadeUpdateListener(private val activity: GalleryActivity, private val type: Int) :
    ValueAnimator.AnimatorUpdateListener {

    companion object {
        const val TYPE_UPDATE_FADE_OUT = 0
    }

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (type) {
            TYPE_UPDATE_FADE_OUT -> {
                d_2.B(activity).alpha = animator.animatedValue as Float
                d_2.z(activity).alpha = animator.animatedValue as Float
                d_2.y(activity).alpha = animator.animatedValue as Float
            }
            else -> {
                d_2.B(activity).alpha = animator.animatedValue as Float
                d_2.z(activity).alpha = animator.animatedValue as Float
                d_2.y(activity).alpha = animator.animatedValue as Float
            }
        }
    }
}
