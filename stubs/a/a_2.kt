// Room's cursor column lookup (CursorUtil.getColumnIndexOrThrow) under the machine-made name the app's decompiled
// DAO copies call.
package a

import android.database.Cursor

object a_2 {
    @JvmStatic
    fun q(cursor: Cursor, name: String): Int = androidx.room.util.getColumnIndexOrThrow(cursor, name)
}
