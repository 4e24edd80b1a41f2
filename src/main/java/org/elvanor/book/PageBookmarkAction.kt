/*
 * Applies a bookmark toggle to the current page and mirrors the same Boolean onto the top menu's
 * bookmark image selection.
 */
package org.elvanor.book

import com.example.newbiechen.ireader.widget.page.PageView
import app.helper2.AppHelper
import views.ReaderViews

class PageBookmarkAction(
    private val readActivity: BookReadActivity,
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        PageView.toggleBookmark(ReaderViews.findPageView(readActivity), it)
        AppHelper.getBookmarkImage(ReaderViews.findTopMenu(readActivity)).isSelected = it
    }
}
