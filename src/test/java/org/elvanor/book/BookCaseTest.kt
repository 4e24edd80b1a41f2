package org.elvanor.book

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.api.model.BookCaseModel
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.fragment.RecentReadFragment
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The main screen's book tab: a downloaded book on the shelf opens its detail; the phone's menu sheet switches the view and opens the all-books pages. */
@RunWith(AppTestRunner::class)
class BookCaseTest {

    /** The main screen on its book tab, past the first start's guide and the tab's spotlight. */
    private fun bookTab(): MainActivity {
        startApp()
        return openBookTab()
    }

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun aDownloadedBookOnTheShelfOpensItsDetail() {
        val main = bookTab()
        File(main.filesDir, "books").mkdirs()
        File(main.filesDir, "books/bc2.zip").writeText("downloaded")
        BookCaseAdapter.isGridMode = true
        // The bookcase as the server gave it, shown as the tab shows it on a refresh.
        BookCaseFragment.cachedModel = BookCaseModel(null, listOf("bc1", "bc2").map { BookCaseBook("c.jpg", it, "", "Title $it", "", "", "") }, "1", "/covers/", "/css/", "/books/")
        val shelf = main.supportFragmentManager.fragments.first { it is BookCaseFragment } as BookCaseFragment
        shelf.onCompleted()
        val rows = shelf.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        assertEquals(2, rows.childCount)

        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_book_cover).performClick()
        val detail = shadowOf(main.application).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("bc2", detail.getParcelableExtra<BookCaseBook>("book")!!.id)
    }

    @Test
    fun thePhonesMenuSheetSwitchesTheViewAndOpensEachAllBooksPage() {
        val main = bookTab()
        val rows = { -> bookMenuRows(main) }
        // The first row offers the other view, and switches to it.
        val grid = BookCaseAdapter.isGridMode
        val sheet = rows()
        val other = if (grid) org.elvanor.arch.R.string.book_list_mode else org.elvanor.arch.R.string.book_cover_mode
        assertEquals(main.getString(other), (sheet.getChildAt(0) as TextView).text.toString())
        sheet.getChildAt(0).performClick()
        assertEquals(!grid, BookCaseAdapter.isGridMode)

        // The other rows open all the bookmarks, all the notes and the reading history.
        for ((row, page) in listOf(1 to BookmarkFragment::class.java, 2 to NoteFragment::class.java, 3 to RecentReadFragment::class.java)) {
            rows().getChildAt(row).performClick()
            ShadowLooper.idleMainLooper()
            assertEquals(page, main.supportFragmentManager.fragments.last().javaClass)
        }
    }
}
