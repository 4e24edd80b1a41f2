// media3 and emoji2 members under the machine-made names the app's merged runnable p0_2 uses.
package androidx.media3.exoplayer

import androidx.emoji2.text.EmojiCompat
import androidx.media3.common.Format
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import com.google.common.collect.ImmutableList

typealias g_2 = DecoderReuseEvaluation

fun <E> ImmutableList.Builder<E>.Y(): ImmutableList<E> = build()

fun AnalyticsCollector.s(queue: List<MediaSource.MediaPeriodId>, readingPeriod: MediaSource.MediaPeriodId?) =
    updateMediaPeriodQueueInfo(queue, readingPeriod)

fun AnalyticsCollector.x(format: Format, evaluation: DecoderReuseEvaluation?) = onAudioInputFormatChanged(format, evaluation)

fun AnalyticsCollector.H(format: Format, evaluation: DecoderReuseEvaluation?) = onVideoInputFormatChanged(format, evaluation)

fun MediaSourceEventListener.onLoadEvent(windowIndex: Int, periodId: MediaSource.MediaPeriodId?, loadData: MediaLoadData) =
    onDownstreamFormatChanged(windowIndex, periodId, loadData)

/** An emoji config's metadata loader (kept protected by emoji2). */
val EmojiCompat.Config.metadataLoader: EmojiCompat.MetadataRepoLoader
    get() = EmojiCompat.Config::class.java.getDeclaredField("mMetadataLoader")
        .apply { isAccessible = true }.get(this) as EmojiCompat.MetadataRepoLoader
