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
