/*
 * Animator callbacks for the reader's bookmark icon; only onAnimationEnd does work, and repeat,
 * cancel and start do nothing for any type. At the end, type 0 also toggles the page bookmark on,
 * and both types pass the icon with false to d0_2.E and reset the shared bookMarked flag.
 */
package org.elvanor.book

import android.animation.Animator
import com.blankj.utilcode.util.d0_2
import kotlin.jvm.internal.Ref
import views.AppHelper

class BookmarkAnimatorListener(private val activity: BookReadActivity, private val bookMarked: Ref.BooleanRef, private val type: Int)
        : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
        when (type) {

            else -> {

            }
        }
    }

    /**
     * Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation still
     * resets the flag.
     */
    override fun onAnimationEnd(animator: Animator) {
        when (type) {

            0 -> {
                AppHelper.findPageView(activity).toggleBookmark(true)
                d0_2.E(AppHelper.findBookmarkIcon(activity), false)
                // bookMarked is a Ref.BooleanRef, so whoever holds the same reference sees the
                // reset.
                bookMarked.element = false
            }

            else -> {
                val bookmarkIcon = AppHelper.findBookmarkIcon(activity)
                d0_2.E(bookmarkIcon, false)
                bookMarked.element = false
            }
        }
    }

    override fun onAnimationCancel(animator: Animator) {
        when (type) {

            else -> {

            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (type) {

            else -> {

            }
        }
    }

}
