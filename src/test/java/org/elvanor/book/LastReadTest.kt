package org.elvanor.book

import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.dao.saveLastRead
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The place left in a book: saved as the reading screen leaves it, read as the book's detail screen offers to resume. */
@RunWith(AppTestRunner::class)
class LastReadTest {

    @Test
    fun detailScreenResumesTheLatestPlaceOfThatBook() {
        val db = BookDatabase.instance
        db.lastReadDao().saveLastRead(LastRead("b1", "p3", 120))
        db.lastReadDao().saveLastRead(LastRead("b2", "p1", 7))
        db.lastReadDao().saveLastRead(LastRead("b1", "p4", 5))

        assertEquals(LastRead("b1", "p4", 5), BookDatabase.lastReadDao.getLastRead("b1"))
        assertEquals(LastRead("b2", "p1", 7), BookDatabase.lastReadDao.getLastRead("b2"))
        assertNull(BookDatabase.lastReadDao.getLastRead("b9"))
    }
}
