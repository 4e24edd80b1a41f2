package org.elvanor.book.fragment

import org.elvanor.arch.api.model.Note
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter

// The note list's label filter. The note page builds its adapter as an object expression, whose
// own members (filter, setFilter, filterNotes) other classes cannot name; these reach them.

/** NO_FILTER, NO_LABEL or a label flag; setting it filters the list again. */
var FastScreenListAdapter<Note>.filter: String
    get() = javaClass.getField("filter").apply { isAccessible = true }.get(this) as String
    set(value) = setFilter(value)

@JvmName("applyFilter")
fun FastScreenListAdapter<Note>.setFilter(filter: String) {
    javaClass.getMethod("setFilter", String::class.java).apply { isAccessible = true }.invoke(this, filter)
}

fun FastScreenListAdapter<Note>.filterNotes(notes: List<Note>) {
    javaClass.getMethod("filterNotes", List::class.java).apply { isAccessible = true }.invoke(this, notes)
}

// The DAOs' database, under the name the note page reads it by.
val app.dao.NoteRepo.db: Any? get() = database
val app.dao.NoteLabelRepository.db: Any? get() = database
val app.dao.LabelRepo.db: Any? get() = database

/** The saved notes (not deleted), as the note editor checks a note against them. */
val app.dao.NoteRepo.checked: List<Note> get() = getNotes()

/** Drops a note's label links, once the note itself is gone. */
fun app.dao.NoteLabelRepository.deleteByFlag(noteFlag: String) =
    org.elvanor.arch.dao.BookDatabase.instance.openHelper.writableDatabase
        .execSQL("delete from note_label where note_flag = ?", arrayOf<Any>(noteFlag))

/** The bookmarks not deleted, newest first, kept up to date as the table changes. */
fun app.dao.BookDao.liveBookmarks(): androidx.lifecycle.LiveData<List<org.elvanor.arch.api.model.Bookmark>> =
    org.elvanor.arch.dao.BookDatabase.instance.invalidationTracker.createLiveData(arrayOf("Bookmark"), false) { getBookmarks() }
