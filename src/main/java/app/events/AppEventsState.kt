package app.events

import com.facebook.appevents.AppEventsLogger.FlushBehavior
import java.util.concurrent.ScheduledThreadPoolExecutor

/** The process-wide state of app event logging: activation, flushing and the daily task. */
object AppEventsState {
    /** Whether an activate-app event has been logged, so the missing-activation warning stops. */
    @JvmStatic
    var isActivateAppEventRequested = false

    private val staticLock = Any()

    @JvmStatic
    fun getStaticLock(): Any = staticLock

    /** Runs the daily task; made once, by the first scheduling. */
    @get:JvmName("backgroundExecutorValue")
    @JvmStatic
    var backgroundExecutor: ScheduledThreadPoolExecutor? = null

    @JvmStatic
    fun getBackgroundExecutor(): ScheduledThreadPoolExecutor? = backgroundExecutor

    @JvmStatic
    var flushBehavior: FlushBehavior = FlushBehavior.AUTO
}
