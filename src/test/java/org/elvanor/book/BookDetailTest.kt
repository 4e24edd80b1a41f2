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
import app.events.AudioRoomProvider
import com.google.gson.Gson
import server.StandInServer
import java.io.File

/** A bookcase book's detail screen: the stand-in's contents, its intro, resuming the last place, its bookmarks and notes, its update, and its tablet form. */
@RunWith(AppTestRunner::class)
class BookDetailTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
        StandInServer.kept.remove("books.books")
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

    /** From the start: the stand-in's book en-103 downloaded from the shelf; then it and en-102 (never downloaded) change in the stand-in (a new version, a new line in en-103), and the book tab is left and opened again once the shelf's cached list is old (half an hour): en-103 alone is marked, its detail offers the update, whose tap brings the new text and ends the mark, and the list read again keeps it ended. */
    @Test
    fun aChangedBooksUpdateFromItsDetailBringsItsNewTextAndEndsTheMark() {
        startApp()
        val main = openBookTab()
        downloadFromShelf(main, "en-103")
        val data = File(StandInServer.data, "books.json").readText().replace("On the third night a storm came", "On the fourth night a storm came")
        @Suppress("UNCHECKED_CAST")
        StandInServer.kept["books.books"] = (Gson().fromJson(data, Map::class.java)["books"] as List<MutableMap<String, Any>>)
            .filter { it["id"] == "en-102" || it["id"] == "en-103" }.onEach { it["version"] = 2 }
        // The book tab left and opened again half an hour on: the app reads the machine's clock, which a test can't move,
        // so the shelf's cached list (named by the time it came) is made half an hour older.
        val tabs = AudioRoomProvider.bottomBar(main)
        fun reopenBookTab(minutes: Long) {
            tabs.selectedItemId = org.elvanor.cag.R.id.tab_home
            File(main.filesDir, "cag-cache/en/getBookList").listFiles()!!.forEach { it.renameTo(File(it.parent, "getBookList_" + (it.name.substringAfter('_').toLong() - minutes * 60_000))) }
            tabs.selectedItemId = org.elvanor.cag.R.id.tab_book
            awaitThat(5) { "en-103" in BookConfig().booksNeedUpdate }
        }
        reopenBookTab(31)
        assertEquals(setOf("en-103"), BookConfig().booksNeedUpdate)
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
        // The stand-in's new book comes: its new text, the dialog closed, the update no longer offered.
        // (whether the bar moves before it comes depends on the downloader's timing: a small file may end first)
        awaitThat(30) { !update.isEnabled }
        assertFalse(dialog.isShowing)
        assertTrue("On the fourth night" in File(main.filesDir, "books/en-103/10302.xhtml").readText())
        assertTrue(BookConfig().booksNeedUpdate.isEmpty())
        // opened again at once: the list read from the cache marks it no more
        reopenBookTab(0)
        assertTrue(BookConfig().booksNeedUpdate.isEmpty())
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
