/*
 * Handles a tap on a bookcase item. It first looks up the book at the holder's current position
 * and borrows the cover path from BookCaseFragment.lastBookCaseModel if the book has none. It then
 * logs a Firebase event with the language and the title. Last, it opens the detail screen, or
 * starts or reattaches a download, based on the AppHelper downloaded check, any existing
 * BookDownloadManager task, and the state read through c_2.p.
 */
package org.elvanor.book.view

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.c_2
import com.google.firebase.analytics.FirebaseAnalytics
import app.lifecycle.AppHelper
import o9.ActivityViews
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookCaseFragment
import org.elvanor.book.BookDetailActivity
import org.elvanor.book.util.BookDownloadManager

class BookCaseItemClickListener(
    private val itemHolder: ScreenViewHolder,
    private val adapter: BookCaseAdapter,
    private val clickedHolder: ScreenViewHolder,
) : View.OnClickListener {
    private operator fun invoke() {
        // -1 is RecyclerView's no-position value, seen while the item is being removed or laid
        // out; indexing books with it would throw.
        if (itemHolder.layoutPosition == -1) return
        val book = adapter.books[itemHolder.layoutPosition]
        if (book.coverPath.isNullOrEmpty()) BookCaseFragment.lastBookCaseModel?.let {
            if (!it.coverPath.isNullOrEmpty())
                book.coverPath = it.coverPath
        }
        val title =
            ActivityViews.getBookName(book.id)
        FirebaseAnalytics.getInstance(Utils.getApp()).a(
            Bundle().also {
                it.putString("语言", AppUtils.getLanguage())
                it.putString("书名", title)
            }, "书籍首页点击书籍"
        )
        if (with(AppHelper) { book.id.hasDownloadedBook() }) {
            // The downloaded path writes state 3, the same value for which the later branch opens
            // the detail screen directly.
            c_2.p(itemHolder).setDownState(3)
            BookDetailActivity.start(book)
        } else when {

            // An existing task is checked first, so a running download gets the clicked holder
            // attached instead of a second download being started.
            BookDownloadManager.getDownloadTask(book.id) != null ->
                BookDownloadManager.attachHolder(book.id, clickedHolder)

            c_2.p(itemHolder).state == 2 ||
                    c_2.p(itemHolder).state == 1
            -> if (BookDownloadManager.getDownloadTask(book.id) == null)
                BookCaseAdapter.startDownload(book, clickedHolder)

            c_2.p(itemHolder).state == 3
            -> BookDetailActivity.start(book)

            else -> BookCaseAdapter.startDownload(book, clickedHolder)
        }
    }

    override fun onClick(v: View) {
        invoke()
    }
}
