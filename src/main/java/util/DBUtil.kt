package util

import android.content.Context
import com.facebook.appevents.AppEventsLogger

object DBUtil {
    /**
     * Shuffles [list] in place so that the entry at [start] comes first and the others follow in
     * random order; an index outside the list shuffles everything.
     */
    @JvmStatic
    fun <T> shuffleFrom(start: Int, list: MutableList<T>) {
        if (start in list.indices) {
            val first = list.removeAt(start)
            list.shuffle()
            list.add(0, first)
        } else {
            list.shuffle()
        }
    }

    /** The anonymous id of this install that app events are sent with. */
    @JvmStatic
    fun getId(context: Context): String = AppEventsLogger.getAnonymousAppDeviceGUID(context)
}
