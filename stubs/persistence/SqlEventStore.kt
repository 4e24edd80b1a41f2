// Stand-in for the analytics transport library's SQLite event store (the library is not served and
// nothing in the app uploads through it): its page size, a transaction over its database and the
// context id of a transport.
package persistence

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import transport.TransportKey

class SqlEventStore(val config: Config, private val helper: SQLiteOpenHelper) {
    /** How many events one read returns at most. */
    class Config(val pageSize: Int)

    fun runInTransaction(function: StoreFunction): Any? {
        val database = helper.writableDatabase
        database.beginTransaction()
        try {
            val result = function.apply(database)
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun findContextId(database: SQLiteDatabase, key: TransportKey): Long? {
            database.rawQuery(
                "SELECT _id FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(key.backendName, key.priority.toString())
            ).use { cursor -> return if (cursor.moveToNext()) cursor.getLong(0) else null }
        }
    }
}
