/*
 * Builds the Bundle sent to the on-device processing service for a batch of app events.
 * buildEventBundle always writes the event type and app id, and for custom app events calls
 * buildCustomEvents to turn the events into a JSON array. buildCustomEvents filters a copy of the
 * list, keeping implicit events only when the result of c0_2.k has a set. Both methods return null
 * when CrashShieldHandler marks the object as crashing or when a throwable is caught and passed to
 * it.
 */
package app.events2

import android.os.Bundle
import com.facebook.appevents.AppEvent
import com.facebook.appevents.ondeviceprocessing.RemoteServiceWrapper
import com.facebook.internal.c0_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.appevents.eventdeactivation.EventDeactivationManager
import org.json.JSONArray

object EventBundleBuilder {

    @JvmStatic
    fun buildEventBundle(type: RemoteServiceWrapper.EventType, appId: String?, appEvents: List<AppEvent>): Bundle? {
        if (CrashShieldHandler.isObjectCrashing(EventBundleBuilder::class.java)) {
            return null
        }

        return try {
            val eventBundle = Bundle()
            eventBundle.putString("event", type.toString())
            eventBundle.putString("app_id", appId)
            // Only CUSTOM_APP_EVENTS carries events; any other type gets a bundle with just event
            // and app_id.
            if (RemoteServiceWrapper.EventType.CUSTOM_APP_EVENTS == type) {
                val customEvents = buildCustomEvents(appId, appEvents)
                // An empty array, for example when every event is implicit and implicit events are
                // excluded, yields null rather than a bundle without custom_events.
                if (customEvents!!.length() == 0) {
                    null
                } else {
                    eventBundle.putString("custom_events", customEvents.toString())
                    eventBundle
                }
            } else {
                eventBundle
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, EventBundleBuilder::class.java)
            null
        }
    }

    fun buildCustomEvents(appId: String?, appEvents: List<AppEvent>): JSONArray? {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return null

        }
        return try {
            val result = JSONArray()
            // The events are processed on a mutable copy, so the caller's list is not the one
            // handed to processEvents.
            val processedEvents = appEvents.toMutableList()
            EventDeactivationManager.processEvents(processedEvents)
            // Stays false when the lookup is shielded, returns null or throws, so implicit events
            // are then dropped.
            var includeImplicitEvents = false
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    val queryResult = c0_2.k(appId, false)
                    if (queryResult != null) {
                        includeImplicitEvents = queryResult.a
                    }
                } catch (th: Throwable) {
                    CrashShieldHandler.handleThrowable(th, this)
                }
            }
            val it = processedEvents.iterator()
            while (it.hasNext()) {
                val event = it.next()
                // This reduces to !isImplicit || includeImplicitEvents: with the flag false, three
                // explicit events and two implicit ones give an array of three.
                if (!event.isImplicit || (event.isImplicit && includeImplicitEvents)) {
                    result.put(event.jsonObject)
                }
            }
            result
        } catch (th2: Throwable) {
            CrashShieldHandler.handleThrowable(th2, this)
            null
        }
    }

}
