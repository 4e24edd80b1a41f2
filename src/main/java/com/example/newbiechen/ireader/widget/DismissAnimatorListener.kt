/*
 * Waits for an animator to finish, then asks the given NotePopup to dismiss itself; the start,
 * repeat and cancel callbacks do nothing.
 */
package com.example.newbiechen.ireader.widget

import android.animation.Animator

class DismissAnimatorListener(private val popup : NotePopup) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {

    }

    override fun onAnimationCancel(animator: Animator) {

    }

    override fun onAnimationStart(animator: Animator) {

    }

    override fun onAnimationEnd(animator: Animator) {

        // Runs only at the end, so the popup stays visible until the animation completes.
        popup.dismissFromAnimator()

    }
}
