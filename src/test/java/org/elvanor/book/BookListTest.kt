package org.elvanor.book

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.view.BookCaseAdapter
import org.elvanor.router.model.HomeBookModel
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A home section's full book list: its books, its grid / list switch, and a downloaded book's detail. */
@RunWith(AppTestRunner::class)
class BookListTest {

    @Test
    fun aSectionsBooksAreListedSwitchedAndOpened() {
        val app = startApp()
        File(app.filesDir, "books").mkdirs()
        File(app.filesDir, "books/bl2.zip").writeText("downloaded")
        BookCaseAdapter.isGridMode = false
        // As the home book case's "more" opens it.
        ActivityUtils.startActivity(Bundle().apply {
            putString("title", "Section")
            putString("category", "Cat")
            putString("coverPath", "/covers/")
            putParcelableArrayList("bookList", arrayListOf(
                HomeBookModel("s1", "c1.jpg", "", "bl1", "Book One"),
                HomeBookModel("s2", "c2.jpg", "", "bl2", "Book Two"),
                HomeBookModel("s3", "c3.jpg", "", "bl3", "Insiders' Book", true)))
        }, BookListActivity::class.java)
        val list = Robolectric.buildActivity(BookListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.rv_list)
        assertEquals(listOf("Book One", "Book Two"), list.adapter.books.map { it.title })

        // The menu button switches to the cover grid.
        list.findViewById<View>(R.id.iv_book_menu).performClick()
        assertEquals(true, BookCaseAdapter.isGridMode)
        assertEquals(BookCaseAdapter.columnCount, (rows.layoutManager as GridLayoutManager).spanCount)

        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.cl_book_cover).performClick()
        val detail = shadowOf(app).nextStartedActivity
        assertEquals(BookDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(listOf("bl2", "Cat"), detail.getParcelableExtra<BookCaseBook>("book")!!.let { listOf(it.id, it.category) })
    }
}
