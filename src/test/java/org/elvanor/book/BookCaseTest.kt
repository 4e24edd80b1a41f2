package org.elvanor.book

import android.view.View
import android.widget.TextView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.book.fragment.RecentReadFragment
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.elvanor.book.lucene.BookIndexService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The main screen's book tab: the shelf lists the stand-in's books; a tapped book is downloaded, stored and indexed, then opens its detail; the phone's menu sheet switches the view and opens the all-books pages. */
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
    fun theShelfListsTheServersBooksAndATappedBookIsDownloadedIndexedAndThenOpened() {
        val main = bookTab()
        BookCaseAdapter.isGridMode = true
        val rows = shelfRows(main)
        // The stand-in's books, its insiders' book left out for a user who is none.
        assertEquals(listOf("The Lamp by the Door", "Seeds and Seasons", "Letters from the Harbour"),
            (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() })

        // A first tap downloads the book: its chapters and stylesheet stay unpacked in its folder, and are indexed.
        downloadFromShelf(main, "en-102")
        assertEquals(listOf("10201.xhtml", "10202.xhtml", "10203.xhtml", "en-102.css"), File(main.filesDir, "books/en-102").list()!!.sorted())
        assertFalse(BookIndexService.checkBookIndex("en-102"))

        // Downloaded, its tap opens its detail.
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_book_cover).performClick()
        val detail = shadowOf(main.application).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("en-102", detail.getParcelableExtra<BookCaseBook>("book")!!.id)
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
