package app.analytics

import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger
import com.facebook.appevents.suggestedevents.PredictionHistoryManager
import com.facebook.appevents.suggestedevents.ViewOnClickListener

/** The click events that suggested-event prediction has already classified, by view path. */
object WebViewHelper {
    /**
     * Whether the click at [pathId] was classified before; its stored event, unless it is the
     * "other" class, is logged again for [buttonText].
     */
    @JvmStatic
    fun isAlreadyProcessed(buttonText: String, pathId: String): Boolean {
        val event = PredictionHistoryManager.queryEvent(pathId) ?: return false
        FacebookSdk.getExecutor().execute { logEvent(event, buttonText) }
        return true
    }

    /** Logs the predicted [eventName] for the clicked [buttonText]; "other" is not logged. */
    @JvmStatic
    fun logEvent(eventName: String?, buttonText: String) {
        if (eventName == null || eventName == ViewOnClickListener.OTHER_EVENT) return
        InternalAppEventsLogger(FacebookSdk.getApplicationContext()).logEventFromSE(eventName, buttonText)
    }
}
