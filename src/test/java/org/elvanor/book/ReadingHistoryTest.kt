package org.elvanor.book

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.book.fragment.RecentReadFragment
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The reading history (the book tab's menu sheet): a chapter of the stand-in's read and left is listed under its book; an entry deleted from its row menu is gone. */
@RunWith(AppTestRunner::class)
class ReadingHistoryTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun aChapterReadIsListedAndAnEntryDeletedFromItsRowMenuIsGone() {
        val app = startApp()
        shelfRows(openBookTab())
        val history = { -> BookDatabase.instance.getNoteLabelDao().getRecentReads().filter { it.bookId == "en-102" } }
        // A chapter read, then left.
        openServersChapter("en-102", "10202", "Rain").first.finish()
        assertEquals(listOf("10202"), history().map { it.pieceId })

        val main = openBookTab()
        bookMenuRows(main).getChildAt(3).performClick()
        ShadowLooper.idleMainLooper()
        val page = main.supportFragmentManager.fragments.last() as RecentReadFragment
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST") val listed = rows.adapter as ScreenListAdapter<RecentRead>
        awaitThat { listed.itemCount > 0 }
        layRows(rows)
        // its row names the chapter read
        val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { ArrayList<View>().also { found -> it.findViewsWithText(found, "Rain", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty() }

        row.findViewById<View>(R.id.iv_menu).performClick()
        val items = ArrayList<View>()
        shadowOf(app).latestPopupWindow.contentView.findViewsWithText(items, app.getString(org.elvanor.arch.R.string.app_delete), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(history().isEmpty())
    }
}
