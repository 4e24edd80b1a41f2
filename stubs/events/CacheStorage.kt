package events

import com.facebook.appevents.AppEvent

/**
 * Library internal (facebook-core's per app and token session events state, internal there): the
 * app events waiting to be sent, with what they are attributed to. Past 1000 events new ones are
 * skipped, as the SDK does.
 */
class CacheStorage(val attributionIdentifiers: Any?, val anonymousAppDeviceGUID: String) {
    private val events = ArrayList<AppEvent>()

    @Synchronized
    fun addEvent(event: AppEvent) {
        if (events.size < 1000) {
            events.add(event)
        }
    }

    @Synchronized
    fun getEventCount(): Int = events.size
}
