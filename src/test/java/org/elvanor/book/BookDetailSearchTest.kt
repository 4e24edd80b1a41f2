package org.elvanor.book

import android.net.ConnectivityManager
import android.view.View
import androidx.viewpager3.widget.ViewPager3
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.book.fragment.DetailSearchFragment
import org.elvanor.book.fragment.NetworkSearchFragment
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** A book's detail screen searched: offline over the index of a downloaded book (the in-book page lists this book's hits and opens the reader at one; the library page every book's), online through the stand-in (the library page lists the server's hits). */
@RunWith(AppTestRunner::class)
class BookDetailSearchTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    /** The detail of the stand-in's book [id] as the shelf has it, with its search pages once [word] is searched. */
    private fun search(id: String, word: String): Pair<DetailSearchFragment, List<NetworkSearchFragment>> {
        val app = startApp()
        BookDetailActivity.start(BookCaseFragment.books().first { it.id == id })
        val detail = Robolectric.buildActivity(BookDetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        detail.findViewById<View>(R.id.iv_search).performClick()
        ShadowLooper.idleMainLooper()
        val search = detail.supportFragmentManager.fragments.last() as DetailSearchFragment
        search.requireView().findViewById<SearchView>(R.id.search_view).setQuery(word, true)
        return search to search.childFragmentManager.fragments.filterIsInstance<NetworkSearchFragment>()
    }

    @Test
    fun offlineADownloadedBooksIndexIsSearchedAndAHitOpensTheReaderThere() {
        startApp()
        downloadFromShelf(openBookTab(), "en-102")
        shadowOf(startApp().getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val (search, pages) = search("en-102", "pumpkins")

        val inBook = hits(pages[0])
        assertEquals(listOf("Harvest"), titles(inBook))
        assertEquals(View.GONE, inBook.getChildAt(0).findViewById<View>(R.id.tv_quota).visibility)
        inBook.getChildAt(0).performClick()
        val place = shadowOf(startApp()).nextStartedActivity.getParcelableExtra<ReadPosition>("readPosition")!!
        assertEquals(listOf("en-102", "10203", "pumpkins"), listOf(place.bookId, place.pieceId, place.keyword))

        // The library page searches every downloaded book.
        search.requireView().findViewById<ViewPager3>(R.id.view_pager).setCurrentItem(1)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Harvest"), titles(hits(pages[1])))
    }

    @Test
    fun onlineTheLibraryPageListsTheServersHitsOfEveryBook() {
        startApp()
        shelfRows(openBookTab())
        val (search, pages) = search("en-101", "lighthouse")
        search.requireView().findViewById<ViewPager3>(R.id.view_pager).setCurrentItem(1)
        ShadowLooper.idleMainLooper()
        // the word is in two letters of another book (twice in the second); none is downloaded
        assertEquals(listOf("The First Letter", "Coming Home", "Coming Home"), titles(hits(pages[1])))
    }
}
