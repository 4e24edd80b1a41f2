/*
 * Loops a tips animation with a pause: when the animator ends, the listener posts a restart of
 * that same animator onto the tips view 600 ms later. Cancel, repeat and start do nothing for
 * either type.
 */
package org.elvanor.book.view

import android.animation.Animator
import android.animation.ValueAnimator

class BookTipsAnimatorListener(
  val tipsView: BookTipsView,
  val animator: ValueAnimator,
  val type: Int,
) : Animator.AnimatorListener {
  override fun onAnimationCancel(animation: Animator) = when (type) {
    0 -> {
    }
    else -> {
    }
  }

  override fun onAnimationEnd(animation: Animator) {
    when (type) {
      0 -> {
        // Both branches are the same, so type has no effect here; the delay runs through the
        // view's message queue.
        tipsView.postDelayed(Runnable {
          animator.start()
        }, 600)
      }
      else -> {
        tipsView.postDelayed(Runnable {
          animator.start()
        }, 600)
      }
    }
  }

  override fun onAnimationRepeat(animation: Animator) {
    when (type) {
      0 -> {
      }
      else -> {
      }
    }
  }

  override fun onAnimationStart(animation: Animator) {
    when (type) {
      0 -> {
      }
      else -> {
      }
    }
  }
}
