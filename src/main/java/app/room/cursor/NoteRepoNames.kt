package app.room.cursor

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import app.dao.MultiEntityDeleteUpdateAdapter
import app.dao.NoteRepo

/** The note repository's status update (variant 8: status by book, chapter and range). */
internal val NoteRepo.updateStatusStatement: SharedSQLiteStatement
    get() = settingsCache as SharedSQLiteStatement

/** The note repository's delete by book, chapter and range (delete variant 5). */
internal val NoteRepo.deleteAdapter: MultiEntityDeleteUpdateAdapter
    get() = settingsParser as MultiEntityDeleteUpdateAdapter

// The repository's database field is untyped (the same field holds other values in its other roles); in the note
// jobs it is the book database.
internal fun Any?.assertNotSuspendingTransaction() = (this as RoomDatabase).assertNotSuspendingTransaction()
internal fun Any?.beginTransaction() = (this as RoomDatabase).beginTransaction()
internal fun Any?.setTransactionSuccessful() = (this as RoomDatabase).setTransactionSuccessful()
internal fun Any?.endTransaction() = (this as RoomDatabase).endTransaction()
