package org.elvanor.more.user

import app.dao.NoteLabelRepository
import app.dao.NoteRepo
import app.dao.TaggedDispatcher
import org.elvanor.arch.dao.BookDatabase

// The user's synced book data as logout checks and clears it: besides the bookmarks, the notes
// (readRecordDao), the labels (lastReadDao) and the note labels (recentReadDao). A row whose
// status is not 0 waits for the sync.

private val db get() = BookDatabase.instance.openHelper.writableDatabase

fun NoteRepo.getUnsynced(): List<Any> = getFlaggedNotes()

fun NoteRepo.clear() = db.execSQL("delete from note")

fun TaggedDispatcher.getUnsynced(): List<Any> = BookDatabase.instance.labelRepo.getActiveLabels()

fun TaggedDispatcher.clear() = db.execSQL("delete from label")

fun NoteLabelRepository.getUnsynced(): List<Any> = getPendingLabels()

fun NoteLabelRepository.clear() = db.execSQL("delete from note_label")
