/*
 * When invoked, ignores the index and title and inserts a recent-read entry keyed by the bookId
 * and pieceId of the item at the holder's current layout position.
 */
package org.elvanor.book.fragment

import app.dao.BookPieceKey
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.dao.BookDatabase
import razerdp.basepopup.BasePopupWindow

class RecentReadMenuAction(
    private val adapter: RecentReadAdapter,
    private val holder: ScreenViewHolder
) : (Int, String) -> Unit {
    override fun invoke(index: Int, title: String) {
        val item = adapter.getItem(holder.layoutPosition)
        BookDatabase.instance.getNoteLabelDao()
            .insertRecentRead(BookPieceKey(item.bookId, item.pieceId))
    }
}
