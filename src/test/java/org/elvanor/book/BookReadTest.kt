package org.elvanor.book

import android.view.View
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

/** The reader: a downloaded chapter opened as the book lists open it, laid out in pages, bookmarked and unmarked; its error dialogs; its contents kept when it is made again; the reading settings of a book's article page. */
@RunWith(AppTestRunner::class)
class BookReadTest {

    /** A downloaded piece and its book's stylesheet, where the reader looks before the server. */
    private fun downloadedPiece(book: String, piece: String, html: String, css: String): android.app.Application {
        val app = startApp()
        File(app.filesDir, "books/$book").mkdirs()
        File(app.filesDir, "books/$book/$piece.xhtml").writeText(html)
        File(app.filesDir, "books/$book/$book.css").writeText(css)
        return app
    }

    @Test
    fun chapterIsPagedAndTheBookmarkMarksThePageShown() {
        val app = downloadedPiece("rb1", "rp1", "<html><body><h1>Chapter One</h1>" +
            (1..60).joinToString("") { "<p>Paragraph $it of the chapter, with words enough to fill some lines.</p>" } + "</body></html>", "p { text-indent: 2em; }")

        BookHelper.openBookRead(ReadPosition("rb1", "rp1"), "Chapter One")
        val intent = shadowOf(app).nextStartedActivity
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, intent).setup().get()
        val page = ReaderViews.findPageView(reader)
        var waits = 0
        while (!page.h() && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }

        // The chapter is laid out in several pages, from its start.
        assertTrue(page.h())
        assertTrue(page.text.toString().startsWith("Chapter One"))
        assertTrue(page.pageLoader.pageLines.size > 1)
        assertEquals(0, page.pageLoader.getPageIndex())
        // A jump goes to the page holding the offset.
        page.D(page.text!!.indexOf("Paragraph 40"))
        val shown = page.g()
        assertTrue(page.pageLoader.getPageIndex() > 0)
        assertTrue(shown in 1..page.text!!.indexOf("Paragraph 40"))

        // The bookmark ribbon marks the page shown: a row for its book, piece and offset.
        val dao = BookDatabase.instance.bookmarkDao()
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        val marks = dao.getBookmarks().filter { it.bookId == "rb1" }
        assertEquals(1, marks.size)
        assertEquals(listOf("rb1", "rp1"), listOf(marks[0].bookId, marks[0].pieceId))
        assertEquals(shown, marks[0].position)
        assertTrue(page.text.toString().startsWith(marks[0].content, shown))
        assertTrue(page.hasNotes())
        assertTrue(reader.findViewById<View>(R.id.iv_bookmark).isSelected)
        // The contents' bookmark list lays out its row.
        reader.findViewById<View>(R.id.iv_read_toc).performClick()
        ShadowLooper.idleMainLooper()
        val toc = reader.supportFragmentManager.fragments.first { it is org.elvanor.book.fragment.ReadTocFragment }
        val bookmarks = toc.childFragmentManager.fragments.first { it is org.elvanor.book.fragment.BookmarkFragment }
        val rvb = bookmarks.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
        waits = 0
        while (rvb.adapter?.itemCount != 1 && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rvb.measure(size, size)
        rvb.layout(0, 0, 1000, 1000)
        assertEquals(1, rvb.childCount)

        // Tapped again, the page's bookmark goes.
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        assertTrue(dao.getBookmarks().none { it.bookId == "rb1" })
        assertFalse(page.hasNotes())
    }

    @Test
    fun aChapterOffTheShelfIsToldInADialogThatKeepsTheReaderFullScreen() {
        val app = downloadedPiece("rb2", "rp2", "404", "")

        BookHelper.openBookRead(ReadPosition("rb2", "rp2"), "Gone")
        Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        var waits = 0
        while (ShadowDialog.getLatestDialog() == null && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val decor = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(decor.systemUiVisibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY != 0)
    }

    @Test
    fun theContentsWithTheirBookmarksStayOpenWhenTheReaderIsRecreated() {
        val app = downloadedPiece("rb4", "rp4", "<html><body><h1>Four</h1><p>The fourth chapter.</p></body></html>", "")

        BookHelper.openBookRead(ReadPosition("rb4", "rp4"), "Four")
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
        val app = downloadedPiece("rb3", "rp3", "<html><body><p>A piece of the book, read as an article.</p></body></html>", "")

        BookHelper.openBookPiece("rb3", "rp3", null)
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
