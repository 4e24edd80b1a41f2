// Replacement for Crashlytics' analytics event receiver contract (crash reporting is not rebuilt): told of each
// analytics event by name with its parameters.
package app.analytics

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onEvent(name: String, params: Bundle)
}
