package org.elvanor.book

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.home.homeRow
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A home section's full book list, from the stand-in's home page: its books, its grid / list switch, and a downloaded book's detail. */
@RunWith(AppTestRunner::class)
class BookListTest {

    @Test
    fun aSectionsBooksAreListedSwitchedAndOpened() {
        val app = startApp()
        // The home page's books row, its "read more".
        homeRow("home", "Christ-utterances").itemView.findViewById<View>(org.elvanor.home.R.id.tv_read_more).performClick()
        ShadowLooper.idleMainLooper()
        val opened = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == BookListActivity::class.java.name }
        File(app.filesDir, "books").mkdirs()
        File(app.filesDir, "books/en-102.zip").writeText("downloaded")
        BookCaseAdapter.isGridMode = false
        val list = Robolectric.buildActivity(BookListActivity::class.java, opened).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_list)
        // The insiders' book left out for a user who is none.
        assertEquals(listOf("The Morning Book", "The Evening Book"), list.adapter.books.map { it.title })

        // The menu button switches to the cover grid.
        list.findViewById<View>(R.id.iv_book_menu).performClick()
        assertEquals(true, BookCaseAdapter.isGridMode)
        assertEquals(BookCaseAdapter.columnCount, (rows.layoutManager as GridLayoutManager).spanCount)

        layRows(rows).findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_book_cover).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(listOf("en-102", opened.getStringExtra("category")), detail.getParcelableExtra<BookCaseBook>("book")!!.let { listOf(it.id, it.category) })
    }
}
