package util

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.AppEventsLogger
import java.util.Collections
import org.elvanor.audio.AudioOfflineListActivity
import views.OfflineListViews

object DBUtil {
    /**
     * Shuffles [list] in place so that the entry at [start] comes first and the others follow in
     * random order; an index outside the list shuffles everything.
     */
    @JvmStatic
    fun shuffleFrom(start: Int, list: MutableList<*>) {
        if (start in list.indices) {
            Collections.rotate(list.subList(0, start + 1), 1)
            Collections.shuffle(list.subList(1, list.size))
        } else {
            Collections.shuffle(list)
        }
    }

    /** The list of the offline tracks screen (shown when it has tracks). */
    @JvmStatic
    fun s(activity: AudioOfflineListActivity): RecyclerView = OfflineListViews.getRecyclerView(activity)

    /** The anonymous id of this install that app events are sent with. */
    @JvmStatic
    fun getId(context: Context): String = AppEventsLogger.getAnonymousAppDeviceGUID(context)
}
