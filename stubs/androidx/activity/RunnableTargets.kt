// Library internals that the app's merged runnable androidx.activity.b_2 reaches, under the short
// names it uses: private fields and methods of served AndroidX, media3 and date-picker classes,
// read and called through reflection (the libraries keep them private).
@file:Suppress("UNCHECKED_CAST")

package androidx.activity

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.exoplayer.video.CompositingVideoSinkProvider
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerControlView
import com.wdullaer.materialdatetimepicker.time.AmPmCirclesView
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout

private fun Any.field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }

private fun <T> Any.read(owner: Class<*>, name: String): T = field(owner, name).get(this) as T

private fun Any.write(owner: Class<*>, name: String, value: Any?) = field(owner, name).set(this, value)

private fun Any.call(owner: Class<*>, name: String, types: Array<Class<*>>, vararg args: Any?): Any? =
    owner.getDeclaredMethod(name, *types).apply { isAccessible = true }.invoke(this, *args)

// ProcessLifecycleOwner: resumed (c) and started (a) counters, pause (d) and stop (e) sent, registry (i).
var ProcessLifecycleOwner.c: Int
    get() = read(ProcessLifecycleOwner::class.java, "resumedCounter")
    set(value) = write(ProcessLifecycleOwner::class.java, "resumedCounter", value)
var ProcessLifecycleOwner.a: Int
    get() = read(ProcessLifecycleOwner::class.java, "startedCounter")
    set(value) = write(ProcessLifecycleOwner::class.java, "startedCounter", value)
var ProcessLifecycleOwner.d: Boolean
    get() = read(ProcessLifecycleOwner::class.java, "pauseSent")
    set(value) = write(ProcessLifecycleOwner::class.java, "pauseSent", value)
var ProcessLifecycleOwner.e: Boolean
    get() = read(ProcessLifecycleOwner::class.java, "stopSent")
    set(value) = write(ProcessLifecycleOwner::class.java, "stopSent", value)
val ProcessLifecycleOwner.i: LifecycleRegistry get() = read(ProcessLifecycleOwner::class.java, "registry")

// CompositingVideoSinkProvider: flushes still pending (l), and its frame render control (c) to flush.
var CompositingVideoSinkProvider.l: Int
    get() = read(CompositingVideoSinkProvider::class.java, "pendingFlushCount")
    set(value) = write(CompositingVideoSinkProvider::class.java, "pendingFlushCount", value)
val CompositingVideoSinkProvider.c: FlushTarget
    get() = FlushTarget(read(CompositingVideoSinkProvider::class.java, "videoFrameRenderControl"))

/** A media3 component whose flush() is not public. */
class FlushTarget(private val target: Any) {
    fun a() {
        target.call(target.javaClass, "flush", arrayOf())
    }
}

// SphericalGLSurfaceView: its surface (n) and surface texture (m), and its surface listeners (a).
var SphericalGLSurfaceView.n: Surface?
    get() = read(SphericalGLSurfaceView::class.java, "surface")
    set(value) = write(SphericalGLSurfaceView::class.java, "surface", value)
var SphericalGLSurfaceView.m: SurfaceTexture?
    get() = read(SphericalGLSurfaceView::class.java, "surfaceTexture")
    set(value) = write(SphericalGLSurfaceView::class.java, "surfaceTexture", value)
val SphericalGLSurfaceView.a: List<SurfaceListenerRef>
    get() = read<List<SphericalGLSurfaceView.VideoSurfaceListener>>(SphericalGLSurfaceView::class.java, "videoSurfaceListeners")
        .map { SurfaceListenerRef(it, n) }

/** A surface listener of a spherical view; a.o0(null) tells it the view's surface is gone. */
class SurfaceListenerRef(private val listener: SphericalGLSurfaceView.VideoSurfaceListener, private val surface: Surface?) {
    val a: SurfaceListenerRef get() = this

    fun o0(output: Any?) {
        surface?.let { listener.onVideoSurfaceDestroyed(it) }
    }
}

// RadialPickerLayout: the am/pm circle being touched (E) and the am/pm view (s).
val RadialPickerLayout.E: Int get() = read(RadialPickerLayout::class.java, "mIsTouchingAmOrPm")
val RadialPickerLayout.s: AmPmCirclesView get() = read(RadialPickerLayout::class.java, "mAmPmCirclesView")

/** DefaultTimeBar's end of scrubbing. */
fun DefaultTimeBar.d(canceled: Boolean) {
    call(DefaultTimeBar::class.java, "stopScrubbing", arrayOf(Boolean::class.javaPrimitiveType!!), canceled)
}

/** PlayerControlView's progress update. */
fun PlayerControlView.o() {
    call(PlayerControlView::class.java, "updateProgress", arrayOf())
}

// DefaultAnalyticsCollector: the current event time (l0), sending an event (q0), its listeners (i).
fun DefaultAnalyticsCollector.l0(): AnalyticsListener.EventTime =
    call(DefaultAnalyticsCollector::class.java, "generateCurrentPlayerMediaPeriodEventTime", arrayOf()) as AnalyticsListener.EventTime

fun DefaultAnalyticsCollector.q0(eventTime: AnalyticsListener.EventTime, eventFlag: Int, event: Any) {
    call(DefaultAnalyticsCollector::class.java, "sendEvent",
        arrayOf(AnalyticsListener.EventTime::class.java, Int::class.javaPrimitiveType!!, ListenerSet.Event::class.java),
        eventTime, eventFlag, event)
}

val DefaultAnalyticsCollector.i: ListenerSet<AnalyticsListener> get() = read(DefaultAnalyticsCollector::class.java, "listeners")

// DefaultAudioSink: skipped silence not yet reported (k0), and its listener (s).
var androidx.media3.exoplayer.audio.DefaultAudioSink.k0: Long
    get() = read(androidx.media3.exoplayer.audio.DefaultAudioSink::class.java, "accumulatedSkippedSilenceDurationUs")
    set(value) = write(androidx.media3.exoplayer.audio.DefaultAudioSink::class.java, "accumulatedSkippedSilenceDurationUs", value)
val androidx.media3.exoplayer.audio.DefaultAudioSink.s: androidx.media3.exoplayer.audio.AudioSink.Listener
    get() = read(androidx.media3.exoplayer.audio.DefaultAudioSink::class.java, "listener")
