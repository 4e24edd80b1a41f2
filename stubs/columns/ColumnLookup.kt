// Room's column lookup under the name the app's merged DAO copies (app.dao.Dispatcher) call: the index of a column,
// throwing when the cursor has none by that name.
package columns

import android.database.Cursor

object ColumnLookup {
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
