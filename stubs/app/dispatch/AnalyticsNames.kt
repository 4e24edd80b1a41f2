// media3's analytics collector state and the Facebook SDK's codeless switch under the names the app's merged copy
// of its collector reads.
package app.dispatch

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import com.facebook.internal.FetchedAppSettings

/** The Facebook SDK's fetched app settings: j whether codeless events are on. */
val FetchedAppSettings.j: Boolean get() = codelessEventsEnabled

/** The collector's private event times by event, as its merged iteration-finished callback reads them. */
@Suppress("UNCHECKED_CAST")
val DefaultAnalyticsCollector.g: android.util.SparseArray<AnalyticsListener.EventTime>
    get() = DefaultAnalyticsCollector::class.java.getDeclaredField("eventTimes").apply { isAccessible = true }.get(this)
        as android.util.SparseArray<AnalyticsListener.EventTime>
