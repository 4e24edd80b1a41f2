/*
 * Handles taps on the book detail screen by type: 0 acts as the back key, 1 adds the in-book
 * search fragment, and any other value opens the reader at the saved last-read record or, failing
 * that, at the first piece of the table of contents.
 */
package org.elvanor.book

import android.view.View
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.fragment.DetailSearchFragment
import org.elvanor.book.fragment.TocFragment
import org.elvanor.book.model.ReadPosition

class BookDetailClickListener(private val activity: BookDetailActivity, private val type: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // 点击返回 当做，返回键
                activity.onBackPressed()
            }

            1 -> {
                AppUtils.addFragment(DetailSearchFragment(activity.book!!.id), true)
            }

            else -> {
                // 打开当前阅读的位置
                val currentRecord = BookDatabase.lastReadDao.getLastRead(activity.book!!.id)
                if (currentRecord == null) {
                    activity.findTocFragment()?.let { tocFragment ->
                        if (!tocFragment.hasTableOfContent())
                            // This return leaves onClick entirely, so the event below is not
                            // logged; a missing toc fragment, by contrast, opens nothing but still
                            // logs.
                            return

                        val bookId = activity.book!!.id
                        val tableOfContent = tocFragment.bookDetailModel.tableOfContent
                        // With no table of contents model, the piece id falls back to an empty
                        // string.
                        BookHelper.openBookRead(ReadPosition(bookId, tableOfContent?.let { TocFragment.findFirstPieceId(it) } ?: ""))
                    }
                } else {
                    // A saved record restores its piece and its position inside that piece.
                    BookHelper.openBookRead(ReadPosition(currentRecord.bookId, currentRecord.pieceId, currentRecord.position))
                }
                AppUtils.logEvent("书籍上次阅读")
            }
        }
    }
}
