package org.elvanor.book

import android.content.ClipboardManager
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import carbon.widget.SeekBar
import com.example.newbiechen.ireader.widget.page.PageView
import dbext.findNotes
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.book.fragment.ReadSearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews

/** The reader's menus and selection: the top menu's bookmark, the progress bar, the search, and copying or marking selected text. */
@RunWith(AppTestRunner::class)
class ReaderMenuTest {

    private val app get() = org.robolectric.RuntimeEnvironment.getApplication()


    /** The selection popup, as a long press over [word] opens it. */
    private fun select(page: PageView, word: String): View {
        val start = page.text!!.indexOf(word)
        page.showNotePopup(Note(offsetStart = start, offsetEnd = start + word.length), true)
        return shadowOf(app).latestPopupWindow.contentView
    }

    @Test
    fun theTopMenuBookmarkMarksThePageAndUnmarksIt() {
        startApp()
        val dao = BookDatabase.instance.bookmarkDao()
        val marks = { dao.getBookmarks().filter { it.bookId == "en-101" && it.pieceId == "10101" } }
        marks().forEach { dao.delete(listOf(it)) }
        val (reader, page) = openReader()
        reader.findViewById<View>(R.id.iv_bookmark).performClick()
        assertEquals(listOf(page.g()), marks().map { it.position })
        assertTrue(page.hasNotes())
        assertTrue(reader.findViewById<View>(R.id.fl_bookmark).isSelected)

        reader.findViewById<View>(R.id.iv_bookmark).performClick()
        assertTrue(marks().isEmpty())
        assertFalse(reader.findViewById<View>(R.id.fl_bookmark).isSelected)
    }

    @Test
    fun theProgressBarMovesThroughTheChapter() {
        val (reader, page) = openReader()
        ReaderViews.findBottomMenu(reader).findViewById<SeekBar>(R.id.sb_progress).value = 80f
        assertTrue(page.pageLoader.getPageIndex() > page.pageLoader.pageLines.size / 2)
    }

    @Test
    fun aSearchResultTappedShowsItsPlaceWithTheWordMarked() {
        val (reader, page) = openReader()
        reader.findViewById<View>(R.id.iv_search).performClick()
        ShadowLooper.idleMainLooper()
        val search = reader.supportFragmentManager.fragments.first { it is ReadSearchFragment } as ReadSearchFragment
        search.search("blanket")
        val list = search.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val size = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY)
        list.measure(size, size)
        list.layout(0, 0, 1000, 1000)
        assertEquals(1, list.childCount)

        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val text = page.text!!
        val marked = text.getSpans(0, text.length, BackgroundColorSpan::class.java).single()
        assertEquals("blanket", text.subSequence(text.getSpanStart(marked), text.getSpanEnd(marked)).toString())
        assertTrue(page.pageLoader.getPageIndex() > 0)
        assertTrue(search.isHidden)
    }

    @Test
    fun selectedTextIsCopiedOrMarkedAsANote() {
        val (_, page) = openReader()
        select(page, "trimmed the wick").findViewById<View>(R.id.iv_copy).performClick()
        val clip = app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(clip.endsWith("trimmed the wick"))

        // A colour tapped marks the selection as a note of that colour.
        select(page, "filled the oil").findViewById<ViewGroup>(R.id.ll_book_styles).getChildAt(2).performClick()
        val note = BookDatabase.instance.noteDao().findNotes("en-101", "10101").single { it.content == "filled the oil" }
        assertEquals("2", note.color)
    }
}
