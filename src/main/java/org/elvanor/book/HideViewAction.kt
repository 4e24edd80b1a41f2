package org.elvanor.book

import android.view.View

/**
 * Ends a reader menu's slide-out (kind 1 the top menu, 0 the bottom one): the menu is gone and
 * put back in place, so that showing it again needs no animation.
 */
class HideViewAction(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        view.visibility = View.GONE
        view.translationY = 0f
    }
}
