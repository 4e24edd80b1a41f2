package org.elvanor.book

import app.room.cursor.ViewHelpers
import dbext.findNotes
import labeledit.addNoteLabel
import labeledit.removeNoteLabel
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** A reader's note: saved as the note editor saves it, read back as the reading screen lists a piece's notes. */
@RunWith(AppTestRunner::class)
class BookNoteTest {

    private val db get() = BookDatabase.instance

    private fun note(book: String, piece: String = "p1", start: Int = 10, end: Int = 20, userNote: String = "mine") =
        Note(book, piece, start, end, "Book", "Chapter 1", "highlighted text", "2026-12-15 10:00", userNote, "4")

    @Test
    fun savedNoteIsShownOnItsPieceAndDeletedFromThePage() {
        // EditNoteFragment's save, then BookReadActivity's lookup of the piece's notes.
        ViewHelpers.upsertNote(db.readRecordDao, note("b1"))
        ViewHelpers.upsertNote(db.readRecordDao, note("b1", piece = "p2"))
        val shown = db.noteDao().findNotes("b1", "p1")
        assertEquals(1, shown.size)
        assertEquals("mine", shown[0].userNote)
        assertEquals(3, shown[0].status) // new, not yet synced
        assertTrue(shown[0].flag.isNotEmpty())

        // PageView's delete, signed out: the row goes.
        ViewHelpers.deleteNote(db.readRecordDao(), note("b1"))
        assertTrue(db.noteDao().findNotes("b1", "p1").isEmpty())
        assertEquals(1, db.noteDao().findNotes("b1", "p2").size)
    }

    @Test
    fun resavingKeepsTheStoredFlagAndMarksTheChange() {
        val repo = db.readRecordDao
        // An empty range is never written.
        ViewHelpers.upsertNote(repo, note("b2", start = 5, end = 5))
        assertNull(repo.findNote("b2", "p1", 5, 5))

        // A synced note (status 0) edited again: same row, stored flag kept, status 1 (edited).
        repo.insertNote(note("b2").apply { flag = "f-synced"; status = 0 })
        val edited = note("b2", userNote = "changed").apply { flag = "other" }
        ViewHelpers.upsertNote(repo, edited)
        val stored = repo.findNote("b2", "p1", 10, 20)!!
        assertEquals("f-synced", stored.flag)
        assertEquals("changed", stored.userNote)
        assertEquals(1, stored.status)

        // A note marked deleted (status 2) is hidden from the reader; saving it again brings it back.
        repo.insertNote(note("b2", start = 30, end = 40).apply { flag = "f-deleted"; status = 2 })
        assertEquals(1, db.noteDao().findNotes("b2", "p1").size)
        ViewHelpers.upsertNote(repo, note("b2", start = 30, end = 40))
        assertEquals(0, repo.findNote("b2", "p1", 30, 40)!!.status)
        assertEquals(2, db.noteDao().findNotes("b2", "p1").size)
    }

    @Test
    fun labelsPutOnANoteAreListedWithItUntilTakenOff() {
        // The label editor's upsert, the note editor's save-labels dialog, and the note editor's label lookup.
        app.helper2.AppHelper.upsertLabel(db.noteDao, "L1", "Work")
        val links = db.recentReadDao
        val labels = { app.helper2.AppHelper.findLabelsForNote(db.noteDao, "n1").map { it.name } }
        links.addNoteLabel("n1", "L1")
        assertEquals(listOf("Work"), labels())
        assertEquals(3, links.findLabel("n1", "L1")!!.status)
        // A link the server never had goes at once.
        links.removeNoteLabel("n1", "L1")
        assertNull(links.findLabel("n1", "L1"))

        // A synced link is kept as deleted (status 2) until the next sync, hidden; adding it back revives it.
        links.addNoteLabel("n1", "L1")
        links.deleteLabel(links.findLabel("n1", "L1")!!.copy(status = 0)) // as synced (deleteLabel writes the row)
        links.removeNoteLabel("n1", "L1")
        assertEquals(2, links.findLabel("n1", "L1")!!.status)
        assertTrue(labels().isEmpty())
        links.addNoteLabel("n1", "L1")
        assertEquals(0, links.findLabel("n1", "L1")!!.status)
        assertEquals(listOf("Work"), labels())
    }
}
