/*
 * Sets up per-process activity tracking. initialize runs its body once, turns on codeless events
 * when the feature check reports them enabled, stores the source application and registers
 * lifecycle callbacks. Session state, its timeout future and activity bookkeeping live in shared
 * fields, some volatile for reads across threads.
 */
package app.lifecycle

import app.util3.CodelessEventsSetup
import com.facebook.internal.FeatureManager

import android.app.Activity
import android.app.Application

import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

object ActivityLifecycleTracker {

    fun initialize(
        application: Application,
        sourceApplication: String?
    ) {
        // compareAndSet lets exactly one call, even among racing threads, flip the flag; later
        // calls return before registering callbacks a second time.
        if (!isInitialized.compareAndSet(false, true)) {
            return
        }
        FeatureManager.checkFeature(FeatureManager.Feature.CodelessEvents) { enabled: Boolean ->
            CodelessEventsSetup(9).c(
                enabled
            )
        }
        ActivityLifecycleTracker.sourceApplication = sourceApplication
        application.registerActivityLifecycleCallbacks( /* callback = */
            ActivityLifecycleCallbacks()
        )
    }

    fun getCurrentSessionGuid(): UUID? {
        // No session gives null; otherwise the session's id is cast to UUID.
        return if (currentSession == null) {
            null
        } else currentSession!!.sessionId as UUID?
    }

    fun cancelCurrentSessionTimeout() {
        // Cancelling and clearing under lock keeps them paired; cancel(false) lets an already
        // running timeout task finish.
        synchronized(lock) {
            if (currentSessionTimeoutFuture != null) {
                currentSessionTimeoutFuture!!.cancel(false)
            }
            currentSessionTimeoutFuture = null
        }
    }

    val TAG: String = ActivityLifecycleTracker::class.java.canonicalName
        ?: "com.facebook.appevents.internal.ActivityLifecycleTracker"

    val singleThreadExecutor = Executors.newSingleThreadScheduledExecutor()
    val sessionExecutor = Executors.newSingleThreadScheduledExecutor()
    val lock = Any()
    val activityReferenceCount = AtomicInteger(0)
    val isInitialized = AtomicBoolean(false)
    var sourceApplication: String? = null
    @Volatile
    var currentSessionTimeoutFuture: ScheduledFuture<*>? = null
    @Volatile
    var currentSession: SessionInfo? = null
    var numOpenedActivities = 0
    var currentActivityName: String? = null
    var lastActivityTime = 0L
    /**
     * A weak reference leaves the activity free to be garbage collected.
     */
    var currentActivity: WeakReference<Activity?>? = null
}
