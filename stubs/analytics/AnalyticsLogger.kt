// Stand-in for Firebase's analytics connector as the messaging code logs through it; analytics are
// not rebuilt, so an event is written to the log only.
package analytics

import android.os.Bundle
import android.util.Log

interface AnalyticsLogger

class AnalyticsLoggerImpl : AnalyticsLogger {
    fun logEvent(origin: String, name: String, params: Bundle) {
        Log.d("FirebaseMessaging", "$origin event $name $params")
    }
}
