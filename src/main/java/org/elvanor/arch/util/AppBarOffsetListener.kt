/*
 * Turns the app bar's vertical offset into a collapse fraction for the callback. For example, an
 * offset of -150 over a scroll range of 300 gives 0.5.
 */
package org.elvanor.arch.util

import com.google.android.material.appbar.AppBarLayout

class AppBarOffsetListener(
        private val cb: (Float) -> Unit
) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        if (appBarLayout != null) {
            val percent = -verticalOffset.toFloat() / appBarLayout.totalScrollRange
            cb.invoke(percent)
        }
    }
}
