// media3's analytics collector state under the name the app's merged copy of its collector reads.
package app.dispatch

import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector

/** The collector's private event times by event, as its merged iteration-finished callback reads them. */
@Suppress("UNCHECKED_CAST")
val DefaultAnalyticsCollector.g: android.util.SparseArray<AnalyticsListener.EventTime>
    get() = DefaultAnalyticsCollector::class.java.getDeclaredField("eventTimes").apply { isAccessible = true }.get(this)
        as android.util.SparseArray<AnalyticsListener.EventTime>
