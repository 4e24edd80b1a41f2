package org.elvanor.book

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager3.widget.ViewPager3
import app.search2.BookIndexer
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.BookCaseBook
import org.elvanor.book.fragment.DetailSearchFragment
import org.elvanor.book.fragment.NetworkSearchFragment
import org.elvanor.book.lucene.BookIndexService
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File
import app.lifecycle.AppHelper as ChapterFiles

/** A book's detail screen searched offline (its chapters in the search index): the in-book page lists this book's hits and opens the reader at one; the library page lists every book's. */
@RunWith(AppTestRunner::class)
class BookDetailSearchTest {

    private fun indexChapter(book: String) {
        ChapterFiles.getChapterFile(book to "ch1").apply { parentFile!!.mkdirs() }
            .writeText("<html><head><title>x</title></head>\n<body>\n<h2>Chapter of $book</h2>\n<p>The wolf comes at night.</p>\n</body></html>")
        File(BookIndexer.getIndexPath()).mkdirs()
        BookIndexService.rebuildIndex(book, "ch1")
    }

    /** The rows a search page shows once its search is through, laid out. */
    private fun hits(page: NetworkSearchFragment): RecyclerView {
        val rows = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        var waits = 0
        while ((rows.adapter?.itemCount ?: 0) == 0 && waits++ < 200) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        rows.measure(size, size)
        rows.layout(0, 0, 1000, 1000)
        return rows
    }

    @Test
    fun theInBookSearchListsThisBooksHitsAndOpensTheReaderThere() {
        val app = startApp()
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        indexChapter("ds1")
        indexChapter("ds2")
        BookDetailActivity.start(BookCaseBook("c.jpg", "ds1", "About.", "Title ds1", "Sub", "Cat", "/covers/"))
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        detail.findViewById<View>(R.id.iv_search).performClick()
        ShadowLooper.idleMainLooper()
        val search = detail.supportFragmentManager.fragments.last() as DetailSearchFragment
        search.requireView().findViewById<SearchView>(R.id.search_view).setQuery("wolf", true)
        val pages = search.childFragmentManager.fragments.filterIsInstance<NetworkSearchFragment>()

        val inBook = hits(pages[0])
        assertEquals(1, inBook.childCount)
        assertEquals(View.GONE, inBook.getChildAt(0).findViewById<View>(R.id.tv_quota).visibility)
        inBook.getChildAt(0).performClick()
        val place = shadowOf(app).nextStartedActivity.getParcelableExtra<ReadPosition>("readPosition")!!
        assertEquals("ds1" to "ch1", place.bookId to place.pieceId)
        assertEquals("wolf", place.keyword)

        // The library page searches every book.
        search.requireView().findViewById<ViewPager3>(R.id.view_pager).setCurrentItem(1)
        ShadowLooper.idleMainLooper()
        val library = hits(pages[1])
        assertEquals(setOf("ds1", "ds2").map { "Chapter of $it" }.toSet(),
            (0 until library.childCount).map { library.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() }.toSet())
    }
}
