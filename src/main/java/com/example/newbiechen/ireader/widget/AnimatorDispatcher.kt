/*
 * Routes Animator start and end callbacks to one of several targets, chosen by an integer kind
 * fixed at construction. Kind 0 dismisses a NotePopup at the end, kind 2 invokes a function at the
 * start, and kind 3 marks a HomeChatContainer expanded at the end. Kind 1 stops and clears an
 * AnimatorStopper's parts at the end, and any other kind clears an AnimatorHolder's active
 * animator. Cancel and repeat do nothing.
 */
package com.example.newbiechen.ireader.widget

import android.animation.Animator
import holder.AnimatorHolder
import org.lorsavan.livechat.HomeChatContainer
import org.elvanor.audio.AudioRoom.AnimatorStopper
import animation.Stoppable

/**
 * kind must match the runtime type of target, because each branch casts without a check and a
 * mismatch throws ClassCastException.
 */
class AnimatorDispatcher(private val target: Any?, private val kind: Int) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            1 -> {
                (target as AnimatorStopper).stopper
            }
            2 -> {
                (target as Function0<Unit>?)?.invoke()
            }
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (kind) {
            0 -> {
                (target as NotePopup).dismissPopup()
            }
            1 -> {
                (target as AnimatorStopper).run {
                    (stopper as Stoppable?)?.onStop()
                    (delegate as AnimatorStopper?)?.let {
                        it.handle = null
                        it.flush()
                    }
                }
            }
            2 -> {
            }
            3 -> {
                (target as HomeChatContainer).expanded = true
            }
            else -> {
                (target as AnimatorHolder).run {
                    // The identity check leaves the field alone if a newer animator replaced this
                    // one before it ended.
                    if (activeAnimator === animator) activeAnimator = null
                }
            }
        }
    }

    /**
     * Empty, because an Android Animator calls onAnimationEnd after onAnimationCancel, so end
     * handling still runs on cancel.
     */
    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
