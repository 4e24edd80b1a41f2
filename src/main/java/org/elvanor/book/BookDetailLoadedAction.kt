/*
 * Stores a loaded book detail on the reading activity, shows the section name for the activity's
 * current chapter on the page view, then fetches the piece at the stored read position.
 */
package org.elvanor.book

import app.billing.AppUtils as BookDetailUtils
import org.elvanor.arch.api.model.BookDetailModel
import org.elvanor.book.model.ReadPosition
import views.ReaderViews

class BookDetailLoadedAction(
    private val readActivity: BookReadActivity,
    private val readPosition: ReadPosition,
) : (BookDetailModel) -> Unit {
    override fun invoke(it: BookDetailModel) {
        readActivity.bookDetail = it
        // An empty name is shown when bookDetail is null or findSectionName returns null.
        ReaderViews.findPageView(readActivity).updateIdName(
            readActivity.bookDetail?.let {
                BookDetailUtils.findSectionName(it, readActivity.chapterId)
            } ?: ""
        )
        // The section name is set before the piece for the position is fetched.
        readActivity.fetchPiece(readPosition)
    }
}
