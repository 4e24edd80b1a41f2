/*
 * Reacts only to the end of an animation in GalleryActivity. Type 0 passes each of three values
 * taken from the activity through d_2.B, d_2.z and d_2.y to d0_2.E with true; any other type
 * passes the same three to d0_2.w0. Start, cancel and repeat do nothing.
 */
package org.elvanor.more

import android.animation.Animator
import com.blankj.utilcode.util.d0_2
import com.facebook.appevents.cloudbridge.d_2

class GalleryAnimatorListener(
    val activity: GalleryActivity,
    val actionType: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (actionType) {
            0 -> {

            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (actionType) {
            0 -> {
                d0_2.E(d_2.B(activity), true)
                d0_2.E(d_2.z(activity), true)
                d0_2.E(d_2.y(activity), true)
            }
            else -> {
                d0_2.w0(d_2.B(activity))
                d0_2.w0(d_2.z(activity))
                d0_2.w0(d_2.y(activity))
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (actionType) {
            0 -> {

            }
        }
    }

    override fun onAnimationRepeat(animator: Animator) {
        when (actionType) {
            0 -> {

            }
        }
    }

}
