package org.elvanor.arch.dao

import android.database.Cursor
import app.dao.NoteLabelRepository
import app.dao.NoteRepo
import app.dao.TaggedDispatcher
import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.dao.entity.ReadRecord
import org.elvanor.arch.dao.entity.RecentRead

// The reader's records in the book database: where each chapter was left (read_record), the
// recently read list (recent_read) and the last place read in each book (last_read). They are
// reached through the database's readRecordDao(), recentReadDao() and lastReadDao().

private val db get() = BookDatabase.instance.openHelper.writableDatabase

private fun Cursor.readRecords(): ArrayList<ReadRecord> = use {
    val list = ArrayList<ReadRecord>(it.count)
    while (it.moveToNext()) {
        list.add(ReadRecord(it.getString(it.getColumnIndexOrThrow("book_id")), it.getString(it.getColumnIndexOrThrow("piece_id")),
            it.getInt(it.getColumnIndexOrThrow("position")), it.getInt(it.getColumnIndexOrThrow("id"))))
    }
    list
}

/** The place a chapter was left, if any. */
fun NoteRepo.findRecord(bookId: String, pieceId: String): ReadRecord? =
    db.query("select * from read_record where book_id = ? and piece_id = ? order by id desc limit 1", arrayOf(bookId, pieceId)).readRecords().firstOrNull()

/** Keeps one record per chapter: the new one replaces the chapter's old one. */
fun NoteRepo.saveReadRecord(record: ReadRecord) {
    removeReadRecord(record)
    db.execSQL("insert into read_record (book_id, piece_id, position) values (?, ?, ?)", arrayOf<Any>(record.bookId, record.pieceId, record.position))
}

/** All records, oldest first. */
fun NoteRepo.getReadRecords(): List<ReadRecord> = db.query("select * from read_record order by id", arrayOf<Any>()).readRecords()

fun NoteRepo.deleteReadRecords(records: List<ReadRecord>) {
    for (record in records) db.execSQL("delete from read_record where id = ?", arrayOf<Any>(record.id))
}

/** Drops the chapter's record. */
fun NoteRepo.removeReadRecord(record: ReadRecord) {
    db.execSQL("delete from read_record where book_id = ? and piece_id = ?", arrayOf<Any>(record.bookId, record.pieceId))
}

/** Puts the book at the top of the recently read list, once. */
fun NoteLabelRepository.saveRecentRead(recent: RecentRead) {
    db.execSQL("delete from recent_read where book_id = ?", arrayOf<Any>(recent.bookId))
    db.execSQL("insert into recent_read (book_id, piece_id, book_name, id_name, position, date) values (?, ?, ?, ?, ?, ?)",
        arrayOf<Any>(recent.bookId, recent.pieceId, recent.bookName, recent.idName, recent.position, recent.date))
}

/** The last place read in the book (one row per book). */
fun TaggedDispatcher.saveLastRead(lastRead: LastRead) {
    db.execSQL("insert or replace into last_read (book_id, piece_id, position) values (?, ?, ?)",
        arrayOf<Any>(lastRead.bookId, lastRead.pieceId, lastRead.position))
}
