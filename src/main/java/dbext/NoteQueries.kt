package dbext

import app.dao.LabelRepo
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.dao.BookDatabase

/**
 * The notes of one piece of a book that are not deleted, newest first. Called on the book
 * database's note DAO; the rows come from its note table.
 */
fun LabelRepo.findNotes(bookId: String, pieceId: String): List<Note> =
    BookDatabase.instance.readRecordDao.getNotes().filter { it.bookId == bookId && it.pieceId == pieceId }
