package org.elvanor.book.fragment

import app.dao.LabelRepo
import app.dao.NoteLabelRepository
import app.helper2.AppHelper
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.NoteLabel
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.util.AppUtils

// The note labels as the label screens read them, through the database's label table
// (noteDao() / labelRepo) and note-label table (recentReadDao()).

/** The labels of a language that are not deleted, by flag. */
fun LabelRepo.getLabelList(lang: String): List<Label> {
    val cursor = BookDatabase.instance.openHelper.readableDatabase
        .query("select * from label where lang = ? and status != 2 order by flag", arrayOf(lang))
    return cursor.use {
        val labels = ArrayList<Label>(it.count)
        while (it.moveToNext()) {
            labels.add(Label(it.getString(it.getColumnIndexOrThrow("flag")) ?: "", it.getString(it.getColumnIndexOrThrow("name")) ?: "",
                it.getString(it.getColumnIndexOrThrow("lang")) ?: "", it.getInt(it.getColumnIndexOrThrow("status"))))
        }
        labels
    }
}

/** The labels to edit, in the app's language; the caller adds the empty row for a new one. */
fun LabelRepo.queryLabelWithEmpty(): List<Label> = getLabelList(AppUtils.getApiLang())

/** The labels on a note. */
fun LabelRepo.findLabelsForNote(noteFlag: String): LabelList = LabelList(AppHelper.findLabelsForNote(this, noteFlag))

/** A list of labels whose mapped lists stay editable (the editor adds and removes selected flags). */
class LabelList(labels: Collection<Label>) : ArrayList<Label>(labels) {
    fun <R> map(transform: (Label) -> R): ArrayList<R> = mapTo(ArrayList(size), transform)
}

/** Every note-label link not deleted. */
fun NoteLabelRepository.getAllNoteLabels(): List<NoteLabel> = getActiveLabels().filterIsInstance<NoteLabel>()

/** The recently read list, kept up to date as the table changes. */
fun app.dao.Dispatcher.getAllBookRecent(): androidx.lifecycle.LiveData<List<org.elvanor.arch.dao.entity.RecentRead>> =
    BookDatabase.instance.invalidationTracker.createLiveData(arrayOf("recent_read"), false) { getRecentReads() }

/** Drops a recently read entry (the row's delete menu); the DAO removes it by book and chapter. */
fun app.dao.Dispatcher.insertRecentRead(key: app.dao.BookPieceKey) = writeEntry(key)

/** Closes this page. */
fun androidx.fragment.app.Fragment.removeSelf() = com.blankj.utilcode.util.FragmentUtils.remove(this)
