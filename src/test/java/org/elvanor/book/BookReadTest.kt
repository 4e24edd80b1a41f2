package org.elvanor.book

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.room.cursor.ViewHelpers
import dbext.findNotes
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.model.ReadPosition
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews
import java.io.File
import java.util.concurrent.TimeUnit
import app.reader.settings.ReadSettings
import org.junit.Assert.assertNull

/** The reader: the stand-in's chapter opened as the contents open it, laid out in pages, turned, bookmarked, noted and unmarked; its contents kept when it is made again; the reading settings of a book's article page. */
@RunWith(AppTestRunner::class)
class BookReadTest {

    @Test
    fun theServersChapterIsPagedTurnedBookmarkedAndNoted() {
        val (reader, page) = openServersChapter("en-101", "10101", "The Lamp Is Lit")
        val app = reader.application
        // The chapter came from the stand-in and is kept for reading offline; it is laid out in several pages, from its start.
        assertTrue(File(app.filesDir, "books/en-101/10101.xhtml").exists())
        assertTrue(page.text.toString().startsWith("The Lamp Is Lit"))
        assertTrue(page.pageLoader.pageLines.size > 1)
        assertEquals(0, page.g())
        // A tap by the right edge turns to the next page: the page shown starts further in.
        val x = page.width * 0.95f
        val y = page.height / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val shown = page.g()
        assertTrue(shown > 0)

        // The bookmark ribbon marks the page shown: a row for its book, piece and offset.
        val dao = BookDatabase.instance.bookmarkDao()
        dao.getBookmarks().filter { it.bookId == "en-101" }.forEach { dao.delete(listOf(it)) }
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        val marks = dao.getBookmarks().filter { it.bookId == "en-101" }
        assertEquals(listOf(Triple("en-101", "10101", shown)), marks.map { Triple(it.bookId, it.pieceId, it.position) })
        assertTrue(page.text.toString().startsWith(marks[0].content, shown))
        assertTrue(reader.findViewById<View>(R.id.iv_bookmark).isSelected)
        // The contents' bookmark list lays out its row.
        reader.findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val toc = reader.supportFragmentManager.fragments.first { it is org.elvanor.book.fragment.ReadTocFragment }
        val bookmarks = toc.childFragmentManager.fragments.first { it is org.elvanor.book.fragment.BookmarkFragment }
        val rvb = bookmarks.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        awaitThat { rvb.adapter?.itemCount == 1 }
        assertEquals(1, layRows(rvb).childCount)
        reader.onBackPressedDispatcher.onBackPressed()

        // Words selected and given a colour are kept as a note of the chapter.
        val words = "a lamp that runs dry"
        BookDatabase.instance.noteDao().findNotes("en-101", "10101").forEach { ViewHelpers.deleteNote(BookDatabase.instance.readRecordDao(), it) }
        selectOnPage(page, words).findViewById<ViewGroup>(R.id.ll_book_styles).getChildAt(2).performClick()
        assertEquals(listOf(words), BookDatabase.instance.noteDao().findNotes("en-101", "10101").map { it.content })

        // Tapped again, the page's bookmark goes.
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        assertTrue(dao.getBookmarks().none { it.bookId == "en-101" })
    }

    @Test
    fun theContentsWithTheirBookmarksStayOpenWhenTheReaderIsRecreated() {
        val app = startApp()
        // The stand-in's chapter, which the reader fetches.
        BookHelper.openBookRead(ReadPosition("en-103", "10301"), "The First Letter")
        val controller = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var waits = 0
        while (!ReaderViews.findPageView(controller.get()).h() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        controller.get().findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        // Turned, the reader is made again with its contents (and their bookmark list) before its page is laid out anew.
        val again = controller.recreate().get()
        ShadowLooper.idleMainLooper()
        assertTrue(again.supportFragmentManager.fragments.any { it is org.elvanor.book.fragment.ReadTocFragment })
    }

    @Test
    fun theArticleSettingsPopupEnlargesTheTextUnderAPassingStill() {
        val app = startApp()
        // The stand-in's chapter, which the page fetches.
        BookHelper.openBookPiece("en-102", "10201", null)
        val article = Robolectric.buildActivity(HtmlArticleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The settings button comes on once the piece has loaded; it opens the reading settings under it.
        val settings = article.findViewById<View>(R.id.iv_read_settings)
        var waits = 0
        while (!settings.isEnabled && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        settings.performClick()
        assertTrue(article.popup.isShowing)

        // A larger text size is set and shown under a still of the page, which goes once the text has changed.
        val size = ReadSettings.textSize2
        article.popup.contentView.findViewById<View>(R.id.iv_font_size_add).performClick()
        assertEquals(size + 2, ReadSettings.textSize2)
        assertTrue(article.window.decorView.findViewWithTag<View>("ScreenShotView") != null)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertNull(article.window.decorView.findViewWithTag<View>("ScreenShotView"))
    }
}
