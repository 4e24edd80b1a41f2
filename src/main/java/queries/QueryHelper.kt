package queries

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import roomdb.QueryRunner

object QueryHelper {
    /** Runs [query] on [db] (see roomdb.QueryRunner). */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery): Cursor = QueryRunner.query(db, query)
}
