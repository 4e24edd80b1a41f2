/*
 * Forwards a progress value to the page view, then syncs the top menu's bookmark image with
 * whether that page view has notes.
 */
package org.elvanor.book

import app.helper2.AppHelper
import views.ReaderViews

class BottomProgressAction(
    private val readActivity: BookReadActivity,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        ReaderViews.findPageView(readActivity).setProgressBottomMenu(it)
        AppHelper.getBookmarkImage(ReaderViews.findTopMenu(readActivity)).isSelected = ReaderViews.findPageView(readActivity).hasNotes()
    }
}
