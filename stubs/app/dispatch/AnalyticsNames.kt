// media3's analytics listener callbacks under the names the app's merged copy of its collector
// uses, handed to the served AnalyticsListener's callbacks of the same events.
package app.dispatch

import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.source.MediaLoadData
import com.facebook.internal.FetchedAppSettings

fun AnalyticsListener.onException(eventTime: AnalyticsListener.EventTime, error: Exception) =
    onDrmSessionManagerError(eventTime, error)

fun AnalyticsListener.onStateChanged(eventTime: AnalyticsListener.EventTime, parameters: PlaybackParameters) =
    onPlaybackParametersChanged(eventTime, parameters)

fun AnalyticsListener.onSelectionChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) =
    onTracksChanged(eventTime, tracks)

fun AnalyticsListener.onSizeChanged(eventTime: AnalyticsListener.EventTime, size: VideoSize) =
    onVideoSizeChanged(eventTime, size)

fun AnalyticsListener.onOutputRendered(eventTime: AnalyticsListener.EventTime, output: Any?) =
    onRenderedFirstFrame(eventTime, output!!, 0L)

fun AnalyticsListener.onLoadDataChanged(eventTime: AnalyticsListener.EventTime, loadData: MediaLoadData) =
    onDownstreamFormatChanged(eventTime, loadData)

fun AnalyticsListener.onCountersUpdated(eventTime: AnalyticsListener.EventTime, counters: DecoderCounters) =
    onVideoEnabled(eventTime, counters)

/** The Facebook SDK's fetched app settings: j whether codeless events are on. */
val FetchedAppSettings.j: Boolean get() = codelessEventsEnabled

/** The collector's private event times by event, as its merged iteration-finished callback reads them. */
@Suppress("UNCHECKED_CAST")
val DefaultAnalyticsCollector.g: android.util.SparseArray<AnalyticsListener.EventTime>
    get() = DefaultAnalyticsCollector::class.java.getDeclaredField("eventTimes").apply { isAccessible = true }.get(this)
        as android.util.SparseArray<AnalyticsListener.EventTime>
