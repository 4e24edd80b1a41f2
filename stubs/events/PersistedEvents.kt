package events

import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.AppEvent
import java.io.Serializable

/**
 * Library internal (facebook-core's persisted app events, internal there): the app events kept
 * across starts, per app and access token.
 */
class PersistedEvents : Serializable {
    private val events = HashMap<AccessTokenAppIdPair, MutableList<AppEvent>>()

    fun entrySet(): Set<Map.Entry<AccessTokenAppIdPair, MutableList<AppEvent>>> = events.entries
}
