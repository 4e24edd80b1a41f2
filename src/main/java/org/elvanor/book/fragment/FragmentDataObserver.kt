/*
 * Reacts to observed changes for two fragment types. Kind 0 refreshes the note list and asks
 * BookReadActivity to reload note spans. Other kinds take a ReadPosition and rebuild the
 * table-of-contents adapter when the position moves to a new piece or anchor.
 */
package org.elvanor.book.fragment

import androidx.lifecycle.Observer
import notelist.findLabelImage
import org.elvanor.base.BaseFragment
import org.elvanor.book.BookReadActivity
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.view.TocAdapter
import toc.findToc
import tocutil.TocUtils

/**
 * 按 kind 处理笔记列表或目录的数据变化
 */
class FragmentDataObserver(val fragment: BaseFragment, val kind: Int) :
    Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> (fragment as NoteFragment).apply {
                val labelNoteAdapter = adapter
                // Assigning the current filter back to itself runs the adapter's filter setter
                // again with the same value, and only does so while label filtering is on.
                if (findLabelImage()?.isSelected == true) {
                    labelNoteAdapter.filter =
                        labelNoteAdapter.filter
                }
                labelNoteAdapter.notifyDataSetChanged()
                // Any non-null callback is cast to BookReadActivity, so a callback of another type
                // throws.
                callback?.apply {
                    (this as BookReadActivity).loadNoteSpans()
                }
            }
            else -> (fragment as TocFragment).apply {
                // A null or non-ReadPosition value makes this cast throw.
                val position = t as ReadPosition
                // && binds tighter than ||, so the update is skipped when there is no table of
                // contents, the piece id is blank, or both piece and anchor match. Anchors are
                // compared after TocUtils.blankToEmpty.
                if (!hasTableOfContent()
                    || position.pieceId.isBlank()
                    || pieceId == position.pieceId
                    && TocUtils.blankToEmpty(anchorId) == TocUtils.blankToEmpty(position.anchorId)
                ) {
                    return
                }
                // The old adapter gets the new ids even when no new adapter is built below.
                tocAdapter?.currentPieceId = position.pieceId
                tocAdapter?.currentAnchorId = position.anchorId
                pieceId = position.pieceId
                anchorId = position.anchorId
                val tableOfContent = bookDetailModel?.tableOfContent
                if (!tableOfContent.isNullOrEmpty()) {
                    // A fresh adapter is built from a collapsed copy of the table, then set on the
                    // list and scrolled to the current piece.
                    tocAdapter =
                        TocAdapter(
                            bookId,
                            pieceId,
                            anchorId,
                            TocUtils.collapseAndCopy(
                                bookDetailModel?.tableOfContent!!
                            )
                        )
                    findToc()?.adapter = tocAdapter
                    scrollToPiece()
                }
            }
        }
    }
}
