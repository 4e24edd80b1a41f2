package app.dao

import org.elvanor.arch.dao.entity.LastRead
import org.elvanor.arch.dao.entity.RecentRead

/** The read-record DAO's insert adapter (variant 8: recent_read) under the name the DAO uses. */
typealias EntryAdapter = MultiEntityInsertionAdapter

/** The read-record DAO's delete adapters (variant 12: recent_read by id, 13: by book and piece). */
typealias EntryWriteAdapter = MultiEntityDeleteUpdateAdapter

/** Deletes the row the entry names. */
fun EntryWriteAdapter.write(entry: Any?) = handle(entry)

/** Deletes the rows the entries name. */
fun EntryWriteAdapter.writeAll(entries: Iterable<*>) = handleMultiple(entries)

/** A recent_read row as read from the cursor; its text columns are NOT NULL in the table. */
internal fun RecentRead(
    bookId: String?, pieceId: String?, bookName: String?, idName: String?, position: Int, date: String?, id: Int,
) = org.elvanor.arch.dao.entity.RecentRead(bookId!!, pieceId!!, bookName!!, idName!!, position, date!!, id)

/** A last_read row as read from the cursor; its text columns are NOT NULL in the table. */
internal fun LastRead(bookId: String?, pieceId: String?, position: Int) = org.elvanor.arch.dao.entity.LastRead(bookId!!, pieceId!!, position)
