package org.elvanor.book

import carbon.widget.SeekBar
import org.elvanor.AppTestRunner
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.LastRead
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import views.ReaderViews

/** Leaving the reader keeps the place: the book's last place and its reading-history entry, under the chapter's name. */
@RunWith(AppTestRunner::class)
class LeaveReaderTest {

    @Test
    fun thePlaceLeftIsKept() {
        val (reader, page) = openReader()
        ReaderViews.findBottomMenu(reader).findViewById<SeekBar>(R.id.sb_progress).value = 50f
        val place = page.g()
        reader.finish()

        assertEquals(LastRead("en-101", "10101", place), BookDatabase.lastReadDao.getLastRead("en-101"))
        val history = BookDatabase.instance.getNoteLabelDao().getRecentReads().single { it.bookId == "en-101" && it.pieceId == "10101" }
        assertEquals("10101" to "The Lamp Is Lit", history.pieceId to history.idName)
    }
}
