package org.elvanor.book.util

import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.api.model.SyncBookDelete
import org.elvanor.arch.dao.BookDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The server's notes, labels and note labels merged into the book database by the sync. */
@RunWith(AppTestRunner::class)
class SyncMergeTest {

    @Test
    fun pulledRecordsAreStoredOnceAndServerDeletesWin() {
        val db = BookDatabase.instance
        val note = Note("s1", "p1", 1, 9, "Book", "T", "text", "2026-12-01", "", "4", "nf1", 0)
        SyncManager.mergeSyncData(null, listOf(note, note.copy(flag = "nf2")), listOf(Label("L9", "Home", "en", 0)),
            listOf(NoteLabel("nf1", "L9", "en", "nl1", 0)), emptyList())

        // Two server notes on the same range: one row stays.
        assertEquals(1, db.readRecordDao.getNotes().count { it.bookId == "s1" })
        assertEquals("Home", db.noteDao.findLabel("L9")!!.name)
        assertEquals(0, db.recentReadDao.findLabel("nf1", "L9")!!.status)

        SyncManager.mergeSyncData(null, null, null, null, listOf(SyncBookDelete("nl1", "noteLabel"), SyncBookDelete("L9", "label")))
        assertNull(db.recentReadDao.findLabel("nf1", "L9"))
        assertNull(db.noteDao.findLabel("L9"))
    }
}
