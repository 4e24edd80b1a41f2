package records

import androidx.room.RoomDatabase

object ReadRecords {
    /**
     * Drops the label links of the deleted note with [flag] from the book database.
     */
    @JvmStatic
    fun removeByFlag(database: RoomDatabase, flag: String?) {
        if (flag.isNullOrBlank()) return
        database.openHelper.writableDatabase.execSQL("delete from note_label where note_flag = ?", arrayOf<Any?>(flag))
    }
}
