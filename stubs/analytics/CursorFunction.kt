// Stand-in for the analytics transport library's cursor reader (kind 4: the events of one
// transport, read row by row into the list).
package analytics

import android.database.Cursor
import persistence.StoreFunction
import persistence.StoredEvent
import transport.TransportKey

class CursorFunction(val store: Any?, val kind: Int, private val events: MutableList<StoredEvent>, private val key: TransportKey) : StoreFunction {
    override fun apply(o: Any?): Any? {
        val cursor = o as Cursor
        while (cursor.moveToNext()) {
            events.add(StoredEvent(cursor.getLong(0), key, StoredEvent.Event(cursor.getString(1), cursor.getBlob(5), emptyMap())))
        }
        return null
    }
}
