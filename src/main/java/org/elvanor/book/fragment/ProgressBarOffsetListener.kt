package org.elvanor.book.fragment

import android.view.View
import com.google.android.material.appbar.AppBarLayout

/**
 * Keeps the loading progress bar in the middle of the part of the page that the app bar leaves on
 * screen: with the bar expanded, the lower part of the page is off screen by the bar's scroll range.
 */
class ProgressBarOffsetListener(private val progressBar: View?) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        progressBar?.translationY = -(appBarLayout.totalScrollRange + verticalOffset) / 2f
    }
}
