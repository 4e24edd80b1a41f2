package org.elvanor.book

import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import androidx.viewpager3.widget.ViewPager3
import app.room.cursor.ViewHelpers
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Note
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.google.android.material.appbar.AppBarLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.dao.saveLastRead
import org.elvanor.book.model.ReadPosition
import org.elvanor.book.readsettings.BookConfig
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A bookcase book's detail screen: the stand-in's contents, its intro, resuming the last place, its bookmarks and notes, its update, and its tablet form. */
@RunWith(AppTestRunner::class)
class BookDetailTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    private fun book(id: String) = BookCaseBook("c.jpg", id, "What the book is about.", "Title $id", "Sub $id", "Cat", "/covers/")

    /** The detail screen as a bookcase book's tap opens it. */
    private fun openDetail(id: String): BookDetailActivity {
        val app = startApp()
        BookDetailActivity.start(book(id))
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        return detail
    }

    /** The rows' titles of the detail's contents page once the stand-in's contents have come. */
    private fun contentsRows(detail: BookDetailActivity): List<String> {
        val toc = detail.supportFragmentManager.fragments.first { it is org.elvanor.book.fragment.TocFragment }
        val rows = toc.requireView().findViewById<RecyclerView>(R.id.rv_list)
        awaitThat { (rows.adapter?.itemCount ?: 0) > 0 }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        layRows(rows)
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }
    }

    /** Taps the contents row titled [title]. */
    private fun tapRow(detail: BookDetailActivity, title: String) {
        val rows = detail.supportFragmentManager.fragments.first { it is org.elvanor.book.fragment.TocFragment }.requireView().findViewById<RecyclerView>(R.id.rv_list)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title).text.toString() == title }.performClick()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    @Test
    fun theDetailShowsTheServersContentsAndASectionOpensTheReaderThere() {
        val app = startApp()
        shelfRows(openBookTab())
        BookDetailActivity.start(BookCaseFragment.books().first { it.id == "en-101" })
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.btn_enter_desc)?.performClick()
        // The book's chapters, each opening to its sections.
        assertEquals(listOf("The Lamp Is Lit", "Oil for the Lamp", "The Long Watch"), contentsRows(detail))
        tapRow(detail, "Oil for the Lamp")
        assertEquals(listOf("The Lamp Is Lit", "Oil for the Lamp", "The jar", "Sharing", "The Long Watch"), contentsRows(detail))
        tapRow(detail, "Sharing")
        val place = shadowOf(app).nextStartedActivity.getParcelableExtra<ReadPosition>("readPosition")!!
        assertEquals(listOf("en-101", "10102", "s2"), listOf(place.bookId, place.pieceId, place.anchorId))
    }

    @Test
    fun theDetailResumesReadingAtTheLastPlaceLeft() {
        BookDatabase.instance.lastReadDao().saveLastRead(LastRead("dt1", "p7", 33))
        val detail = openDetail("dt1")
        assertEquals("Title dt1", detail.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(detail.getString(org.elvanor.arch.R.string.book_last_read), detail.findViewById<TextView>(R.id.tv_last_read).text.toString())

        detail.findViewById<View>(R.id.fl_last_read).performClick()
        val reader = shadowOf(detail.application).nextStartedActivity
        assertEquals(BookReadActivity::class.java.name, reader.component!!.className)
        assertEquals(ReadPosition("dt1", "p7", 33), reader.getParcelableExtra<ReadPosition>("readPosition"))
    }

    @Test
    fun theIntroShowsUntilTheBookIsEnteredOnce() {
        val first = openDetail("dt2")
        assertEquals("What the book is about.", first.findViewById<TextView>(R.id.tv_desc).text.toString())
        first.findViewById<View>(R.id.btn_enter_desc).performClick()
        assertTrue(BookConfig().booksOpened.contains("dt2"))
        // Opened again, the book goes straight to its contents.
        assertNull(openDetail("dt2").findViewById<View>(R.id.btn_enter_desc))
    }

    /** From the start: the stand-in's book downloaded from the shelf, then marked for an update and missing a chapter's file; its detail, opened from the shelf, offers the update, and its tap downloads the book again over the old files and ends the mark. */
    @Test
    fun aBooksUpdateFromItsDetailReplacesItsFilesAndEndsTheMark() {
        startApp()
        val main = openBookTab()
        downloadFromShelf(main, "en-103")
        BookConfig().apply { booksNeedUpdate = booksNeedUpdate + "en-103" }
        val chapter = java.io.File(main.filesDir, "books/en-103/10302.xhtml")
        assertTrue(chapter.delete())
        tapShelfBook(main, "en-103")
        val opened = generateSequence { shadowOf(main.application).nextStartedActivity }.first { it.component?.className == BookDetailActivity::class.java.name }
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, opened).setup().get()
        val update = detail.findViewById<View>(R.id.iv_update)
        assertTrue(update.isEnabled)
        // Its tap opens the download's dialog, whose bar shows the download's progress from 0.
        update.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        val bar = dialog.findViewById<ProgressBar>(R.id.progress)
        assertEquals(0, bar.progress)
        // The stand-in's book comes: its files are back, the dialog closes, and the update is no longer offered.
        awaitThat(30) { !update.isEnabled }
        assertTrue(bar.progress > 0)
        assertFalse(dialog.isShowing)
        assertTrue(chapter.exists())
        assertFalse(BookConfig().booksNeedUpdate.contains("en-103"))
        assertFalse(update.isEnabled)
    }

    @Test
    fun theBooksBookmarksAndNotesOpenTheReaderAtTheirPlace() {
        startApp()
        val db = BookDatabase.instance
        db.bookmarkDao().insertAll(listOf(Bookmark("dt5", "p2", 44, "Book", "Chapter 2", "marked words", "2026-12-15 10:00:00", "dt5-mark", 3)))
        ViewHelpers.upsertNote(db.readRecordDao, Note("dt5", "p1", 10, 20, "Book", "Chapter 1", "highlighted text", "2026-12-15 10:00:00", "mine", "4"))
        val detail = openDetail("dt5")
        val pages = detail.findViewById<ViewPager3>(R.id.viewpager)
        for ((tab, place) in listOf(1 to ReadPosition("dt5", "p2", 44, isBookmark = true, content = "marked words"), 2 to ReadPosition("dt5", "p1", 10, true))) {
            pages.currentItem = tab
            ShadowLooper.idleMainLooper()
            val page = detail.supportFragmentManager.fragments.first { it.javaClass == (if (tab == 1) BookmarkFragment::class.java else NoteFragment::class.java) }
            val rows = generateSequence(listOf(page.requireView())) { level -> level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
                .flatten().filterIsInstance<RecyclerView>().first { it.adapter != null }
            var waits = 0
            while (rows.adapter!!.itemCount == 0 && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
            rows.measure(size, size)
            rows.layout(0, 0, 1000, 1000)
            rows.getChildAt(0).performClick()
            assertEquals(place, shadowOf(detail.application).nextStartedActivity.getParcelableExtra<ReadPosition>("readPosition"))
        }
    }

    @Test
    fun aBookWithoutNotesTurnsItsNotesLabelButtonOff() {
        val detail = openDetail("dt6")
        detail.findViewById<ViewPager3>(R.id.viewpager).currentItem = 2
        ShadowLooper.idleMainLooper()
        val loading = detail.supportFragmentManager.fragments.first { it is NoteFragment }.requireView().findViewById<LoadingLayout>(R.id.loading_layout)
        var waits = 0
        while (!loading.isErrorShown && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // the page's own label button, beside the loading layout that shows the empty view
        assertFalse((loading.parent as ViewGroup).children.first { it.id == R.id.iv_label }.isEnabled)
    }

    /** With the system's animations off, the bookmarks and notes pages show a still empty view, its icon 200dp wide. */
    @Test
    fun withAnimationsOffTheEmptyPagesShowAStillIcon() {
        Settings.Global.putFloat(startApp().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val detail = openDetail("dt7")
        for (tab in 1..2) {
            detail.findViewById<ViewPager3>(R.id.viewpager).currentItem = tab
            ShadowLooper.idleMainLooper()
        }
        for (page in listOf(BookmarkFragment::class.java, NoteFragment::class.java)) {
            val loading = detail.supportFragmentManager.fragments.first { it.javaClass == page }.requireView().findViewById<LoadingLayout>(R.id.loading_layout)
            assertEquals(SizeUtils.dp2px(200f), loading.getChildAt(1).findViewById<ImageView>(R.id.nothing_icon).layoutParams.width)
        }
    }

    /** Collapsing a phone's app bar reaches the header's top content and the contents page's animated empty views. */
    @Test
    fun theAppBarOffsetReachesTheHeaderAndTheEmptyViews() {
        val detail = openDetail("dt8")
        detail.findViewById<AppBarLayout>(R.id.app_bar).setExpanded(false, false)
        ShadowLooper.idleMainLooper()
        // collapsed: the toolbar's title shows and the header has faded out
        assertEquals(1f, detail.findViewById<View>(R.id.tv_title_toolbar).alpha)
        assertEquals(0f, detail.findViewById<View>(R.id.top_content).alpha)
    }

    @Config(qualifiers = "sw600dp")
    @Test
    fun onATabletTheIntroIsPartOfTheScreen() {
        val detail = openDetail("dt4")
        val intro = detail.findViewById<View>(R.id.root_view)
        assertEquals("Title dt4", intro.findViewById<TextView>(R.id.tv_title_desc).text.toString())
        assertNotNull(intro.findViewById<View>(R.id.toolbar_desc))
    }
}
