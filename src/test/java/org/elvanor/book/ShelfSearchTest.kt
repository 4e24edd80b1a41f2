package org.elvanor.book

import android.net.ConnectivityManager
import android.view.View
import carbon.custom.LoadingLayout
import com.lapism.searchview.SearchView
import org.elvanor.AppTestRunner
import org.elvanor.book.fragment.CaseSearchFragment
import org.elvanor.book.fragment.NetworkSearchFragment
import org.elvanor.book.model.ReadPosition
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The book tab's search (the shelf search): a word typed is looked up in the whole library, online through the stand-in and offline in the downloaded books' index; a hit opens the reader there; a failed search's retry searches again. */
@RunWith(AppTestRunner::class)
class ShelfSearchTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun aWordIsFoundOnlineAndOfflineAndAHitOpensTheReaderThere() {
        val app = startApp()
        val main = openBookTab()
        downloadFromShelf(main, "en-102")
        main.findViewById<View>(org.elvanor.arch.R.id.iv_book_search).performClick()
        ShadowLooper.idleMainLooper()
        val search = main.supportFragmentManager.fragments.last() as CaseSearchFragment
        val field = search.requireView().findViewById<SearchView>(R.id.search_view)
        val page = search.childFragmentManager.fragments.single() as NetworkSearchFragment

        // online, the stand-in's hits in every book (the word is in two letters of a book not downloaded)
        field.setQuery("lighthouse", true)
        assertEquals(listOf("The First Letter", "Coming Home", "Coming Home"), titles(hits(page)))

        // offline, the downloaded book's index
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        field.setQuery("pumpkins", true)
        val rows = hits(page)
        assertEquals(listOf("Harvest"), titles(rows))
        rows.getChildAt(0).performClick()
        val place = generateSequence { shadowOf(app).nextStartedActivity }.last().getParcelableExtra<ReadPosition>("readPosition")!!
        assertEquals(listOf("en-102", "10203", "pumpkins"), listOf(place.bookId, place.pieceId, place.keyword))

        // a word in no book shows the page's error
        field.setQuery("zeppelins", true)
        val loading = page.requireView().findViewById<LoadingLayout>(R.id.loading_layout)
        awaitThat { loading.isErrorShown }
        assertTrue(loading.isErrorShown)
    }

    @Test
    fun retryAfterAFailedSearchSearchesAgain() {
        startApp()
        val main = openBookTab()
        main.findViewById<View>(org.elvanor.arch.R.id.iv_book_search).performClick()
        ShadowLooper.idleMainLooper()
        val search = main.supportFragmentManager.fragments.last() as CaseSearchFragment
        val page = search.childFragmentManager.fragments.single() as NetworkSearchFragment
        val loading = page.requireView().findViewById<LoadingLayout>(R.id.loading_layout)
        try {
            // a book in the stand-in's store that is no book fails its answers on books (500)
            StandInServer.kept["books.books"] = listOf("no book")
            search.requireView().findViewById<SearchView>(R.id.search_view).setQuery("lighthouse", true)
            awaitThat { loading.isErrorShown }
        } finally {
            StandInServer.kept.remove("books.books")
        }
        assertTrue(loading.isErrorShown)
        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertEquals(listOf("The First Letter", "Coming Home", "Coming Home"), titles(hits(page)))
    }
}
