package app.label

import androidx.room.RoomSQLiteQuery
import org.elvanor.arch.dao.BookDatabase

/**
 * The flags of the labels given to the note [noteFlag], leaving out links deleted locally
 * (status 2). [labelDao] is the label table's DAO of the book database the query runs on.
 */
fun labelsOf(labelDao: Any?, noteFlag: String): List<String> {
    val query = RoomSQLiteQuery.acquire("select label_flag from note_label where note_flag = ? and status != 2", 1)
    query.bindString(1, noteFlag)
    val cursor = BookDatabase.instance.query(query)
    try {
        val labels = ArrayList<String>(cursor.count)
        while (cursor.moveToNext()) {
            labels.add(cursor.getString(0))
        }
        return labels
    } finally {
        cursor.close()
        query.release()
    }
}
