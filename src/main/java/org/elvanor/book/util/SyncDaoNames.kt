package org.elvanor.book.util

import app.dao.CrashReport
import app.dao.LabelRepo
import app.dao.NoteLabelRepository
import org.elvanor.arch.api.model.Flag
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.dao.BookDatabase

// The sync's view of the book database: it reaches the note table through noteDao, the label
// table through labelDao and the note-label table through recentReadDao, while the database hands
// those tables out under other getters (notes: readRecordDao, labels: noteDao). These name the
// table operations the sync calls; rows go by flag, status 2 marks a local deletion and 0 a synced row.

private val db get() = BookDatabase.instance.openHelper.writableDatabase

private fun deleteByFlags(table: String, flags: List<String>) {
    for (flag in flags) db.execSQL("delete from $table where flag = ?", arrayOf<Any>(flag))
}

/* Notes. */

fun LabelRepo.insertAll(notes: List<Note>) = notes.forEach { BookDatabase.instance.readRecordDao.insertNote(it) }

fun LabelRepo.getNotes(): List<Note> = BookDatabase.instance.readRecordDao.getNotes()

fun LabelRepo.getFlaggedNotes(): List<Note> = BookDatabase.instance.readRecordDao.getFlaggedNotes()

fun LabelRepo.delete(notes: List<Note>) = deleteByFlags("note", notes.map { it.flag })

fun LabelRepo.deleteAll(flags: List<Flag>) = deleteByFlags("note", flags.map { it.flag })

fun LabelRepo.clearNotes() = db.execSQL("delete from note where status = 2")

fun LabelRepo.resetNotes() = db.execSQL("update note set status = 0")

/* Labels. */

fun CrashReport.insertAll(labels: List<Label>) = labels.forEach { BookDatabase.instance.labelRepo.insertLabel(it) }

/** The labels not deleted here. */
fun CrashReport.getUndeletedLabels(): List<Label> {
    val cursor = db.query("select * from label where status != 2", arrayOf<Any>())
    return cursor.use {
        val labels = ArrayList<Label>(it.count)
        while (it.moveToNext()) {
            labels.add(Label(it.getString(it.getColumnIndexOrThrow("flag")) ?: "", it.getString(it.getColumnIndexOrThrow("name")) ?: "",
                it.getString(it.getColumnIndexOrThrow("lang")) ?: "", it.getInt(it.getColumnIndexOrThrow("status"))))
        }
        labels
    }
}

/** The labels changed here since the last sync (deleted ones included). */
fun CrashReport.getActiveLabels(): List<Label> = BookDatabase.instance.labelRepo.getActiveLabels()

fun CrashReport.delete(labels: List<Label>) = deleteByFlags("label", labels.map { it.flag })

fun CrashReport.deleteAll(flags: List<Flag>) = deleteByFlags("label", flags.map { it.flag })

fun CrashReport.clearLabels() = db.execSQL("delete from label where status = 2")

fun CrashReport.resetLabels() = db.execSQL("update label set status = 0")

/* Note labels. */

// deleteLabel is the repository's INSERT OR REPLACE (insertLabels is its delete by flag).
fun NoteLabelRepository.insertAll(noteLabels: List<NoteLabel>) = noteLabels.forEach { deleteLabel(it) }

fun NoteLabelRepository.delete(noteLabels: List<NoteLabel>) = deleteByFlags("note_label", noteLabels.map { it.flag })

fun NoteLabelRepository.deleteAll(flags: List<Flag>) = deleteByFlags("note_label", flags.map { it.flag })

fun NoteLabelRepository.clearNoteLabels() = db.execSQL("delete from note_label where status = 2")

fun NoteLabelRepository.resetNoteLabels() = db.execSQL("update note_label set status = 0")
