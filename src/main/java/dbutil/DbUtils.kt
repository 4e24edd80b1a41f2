package dbutil

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import bookinfo.BookNames

/** Helpers of the book database's migrations. */
object DbUtils {
    /** Sets BOOK_NAME of every row of [table] from its BOOK_ID, one update per book. */
    @JvmStatic
    fun fillBookName(database: SupportSQLiteDatabase, table: String) {
        val bookIds = ArrayList<String>()
        database.query("SELECT DISTINCT BOOK_ID FROM $table WHERE BOOK_ID IS NOT NULL").use { cursor ->
            while (cursor.moveToNext()) bookIds.add(cursor.getString(0))
        }
        for (bookId in bookIds) {
            val values = ContentValues()
            values.put("BOOK_NAME", BookNames.nameOf(bookId))
            database.update(table, SQLiteDatabase.CONFLICT_REPLACE, values, "BOOK_ID = ?", arrayOf(bookId))
        }
    }
}
