package org.elvanor.book

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.arch.api.model.BookCaseModel
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.arch.dao.saveRecentRead
import org.elvanor.book.fragment.RecentReadFragment
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The reading history (the book tab's menu sheet): an entry deleted from its row menu is gone. */
@RunWith(AppTestRunner::class)
class ReadingHistoryTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun anEntryDeletedFromItsRowMenuIsGone() {
        val app = startApp()
        BookCaseFragment.cachedModel = BookCaseModel(null, listOf(BookCaseBook("c.jpg", "rh1", "", "Title rh1", "", "", "")), "1", "/covers/", "/css/", "/books/")
        BookDatabase.instance.recentReadDao().saveRecentRead(RecentRead("rh1", "p3", "Title rh1", "Chapter 3", 20, "2026-12-15 10:00:00 +0000"))
        val history = { -> BookDatabase.instance.getNoteLabelDao().getRecentReads().filter { it.bookId == "rh1" } }
        val main = openBookTab()
        bookMenuRows(main).getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()
        val page = main.supportFragmentManager.fragments.last() as RecentReadFragment
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST") val listed = rows.adapter as ScreenListAdapter<RecentRead>
        var waits = 0
        while (listed.itemCount == 0 && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        rows.getChildAt(0).findViewById<View>(R.id.iv_menu).performClick()
        val items = ArrayList<View>()
        shadowOf(app).latestPopupWindow.contentView.findViewsWithText(items, app.getString(org.elvanor.arch.R.string.app_delete), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(history().isEmpty())
    }
}
