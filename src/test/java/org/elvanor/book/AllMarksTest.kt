package org.elvanor.book

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.Bookmark
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.fragment.BookmarkFragment
import org.elvanor.book.fragment.NoteFragment
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.robolectric.shadows.ShadowLooper

/** The book tab's all-bookmarks and all-notes pages list a bookmark and a note made in the reader on a chapter of the stand-in's shelf. */
@RunWith(AppTestRunner::class)
class AllMarksTest {

    @After
    fun forgetTheBookcase() {
        BookCaseFragment.cachedModel = null
    }

    @Test
    fun aBookmarkAndANoteMadeInTheReaderAreListedOnTheAllPages() {
        startApp()
        val main = openBookTab()
        shelfRows(main)
        val dao = BookDatabase.instance.bookmarkDao()
        dao.getBookmarks().filter { it.pieceId == "10103" }.forEach { dao.delete(listOf(it)) }
        val (reader, page) = openServersChapter("en-101", "10103", "The Long Watch")
        reader.findViewById<View>(R.id.fl_bookmark).performClick()
        selectOnPage(page, "sang quietly").findViewById<ViewGroup>(R.id.ll_book_styles).getChildAt(2).performClick()
        reader.finish()

        // The menu sheet's all bookmarks, then its all notes.
        bookMenuRows(main).getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        val bookmarks = main.supportFragmentManager.fragments.last() as BookmarkFragment
        @Suppress("UNCHECKED_CAST") val marks = bookmarks.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as ScreenListAdapter<Bookmark>
        awaitThat { (0 until marks.itemCount).any { marks.getItem(it)!!.pieceId == "10103" } }
        assertTrue((0 until marks.itemCount).any { marks.getItem(it)!!.let { m -> m.bookId == "en-101" && m.pieceId == "10103" } })
        main.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        bookMenuRows(main).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val notes = main.supportFragmentManager.fragments.last() as NoteFragment
        @Suppress("UNCHECKED_CAST") val listed = notes.requireView().findViewById<RecyclerView>(R.id.rv_list).adapter as FastScreenListAdapter<Note>
        awaitThat { (0 until listed.itemCount).any { listed.getItem(it)!!.content == "sang quietly" } }
        assertTrue((0 until listed.itemCount).any { listed.getItem(it)!!.let { n -> n.bookId == "en-101" && n.content == "sang quietly" } })
    }
}
