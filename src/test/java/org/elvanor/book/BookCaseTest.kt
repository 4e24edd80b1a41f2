package org.elvanor.book

import android.view.View
import android.widget.TextView
import app.events.AudioRoomProvider
import app.reader.settings.TipPageSettings
import guide.SpotlightController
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
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The main screen's book tab: the shelf lists the stand-in's books; a tapped book is downloaded, stored and indexed, then opens its detail; a book still downloading when the main screen is left is stored all the same; the phone's menu sheet switches the view and opens the all-books pages. */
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
    fun aBookStillDownloadingWhenTheMainScreenIsLeftIsStoredAndIndexed() {
        startApp()
        TipPageSettings().firstLaunchApp = false
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_book
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        SpotlightController.getSpotlightView()?.performClick()
        tapShelfBook(main, "en-103")
        // The user leaves the app (back twice) while the book still comes: the download goes on, and the book is stored.
        screen.pause().stop().destroy()
        val app = shadowOf(main.application)
        awaitThat(30) { generateSequence { app.nextStartedService }.any { it.component?.className == BookIndexService::class.java.name && it.getStringExtra("extra.BOOK_ID") == "en-103" } }
        assertEquals(listOf("10301.xhtml", "10302.xhtml", "10303.xhtml", "en-103.css"), File(main.filesDir, "books/en-103").list()?.sorted())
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
