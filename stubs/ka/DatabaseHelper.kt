// Replacement for the search view library's search history database under the machine-made name
// the app's data clearing uses: one table, search_history, which the app empties with its data.
package ka

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.blankj.utilcode.util.Utils

class DatabaseHelper private constructor(context: Context) : SQLiteOpenHelper(context, "search_history.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("create table if not exists search_history (_id integer primary key autoincrement, _text text)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    companion object {
        @Volatile
        private var instance: DatabaseHelper? = null

        @JvmStatic
        fun getInstance(): DatabaseHelper =
            instance ?: synchronized(this) { instance ?: DatabaseHelper(Utils.getApp()).also { instance = it } }
    }
}
