package a7

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's DBUtil under its shrunk name; Kotlin callers use androidx.room.util's top-level functions. */
object b_2 {
    /** Runs the query on the database (no copy of the cursor, no cancellation). */
    @JvmStatic
    fun Q(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = androidx.room.util.query(db, query, false, null)
}
