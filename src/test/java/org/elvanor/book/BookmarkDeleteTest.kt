package org.elvanor.book

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Bookmarks taken away: one deleted from the all-bookmarks page's row menu, and one whose chapter is gone, let go from the reader's dialog. */
@RunWith(AppTestRunner::class)
class BookmarkDeleteTest {

    private val marks get() = BookDatabase.instance.bookmarkDao().getBookmarks()

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun aBookmarkDeletedFromItsRowMenuIsGone() {
        val app = startApp()
        BookDatabase.instance.bookmarkDao().insertAll(listOf(Bookmark("en-101", "10102", 44, "The Lamp by the Door", "Oil for the Lamp", "marked words", "2026-12-15 10:00:00", "bd1-mark", 1)))
        val main = openBookTab()
        shelfRows(main)
        bookMenuRows(main).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val page = main.supportFragmentManager.fragments.last() as BookmarkFragment
        val rows = generateSequence(listOf(page.requireView())) { level -> level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null } }
            .flatten().filterIsInstance<RecyclerView>().first { it.adapter != null }
        @Suppress("UNCHECKED_CAST") val listed = rows.adapter as ScreenListAdapter<Bookmark>
        val at = { -> (0 until listed.itemCount).firstOrNull { listed.getItem(it)!!.flag == "bd1-mark" } }
        var waits = 0
        while (at() == null && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        rows.layout(0, 0, 1000, 20000)
        rows.findViewHolderForAdapterPosition(at()!!)!!.itemView.findViewById<View>(R.id.iv_menu).performClick()
        val items = ArrayList<View>()
        shadowOf(app).latestPopupWindow.contentView.findViewsWithText(items, app.getString(org.elvanor.arch.R.string.app_delete), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(marks.none { it.flag == "bd1-mark" })
    }

    @Test
    fun aBookmarkWhoseChapterIsGoneIsLetGoFromTheReader() {
        val app = startApp()
        // A bookmark of a chapter the stand-in no longer holds.
        BookDatabase.instance.bookmarkDao().insertAll(listOf(Bookmark("en-101", "10109", 12, "The Lamp by the Door", "Chapter 9", "marked words", "2026-12-15 10:00:00", "bd2-mark", 1)))
        // As the bookmark's row opens it.
        BookHelper.openBookRead(ReadPosition("en-101", "10109", 12, isBookmark = true, content = "marked words"), "Chapter 9")
        val reader = Robolectric.buildActivity(BookReadActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        var waits = 0
        while (ShadowDialog.getLatestDialog() == null && waits++ < 300) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(org.elvanor.arch.R.string.book_bookmark_no_piece), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(reader.isFinishing)
        assertTrue(marks.none { it.flag == "bd2-mark" })
    }
}
