package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * The activity callbacks ActivityLifecycleTracker registers: they keep the resumed activity, its
 * name, the time of the last change and the count of started activities.
 */
class ActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        ActivityLifecycleTracker.numOpenedActivities++
    }

    override fun onActivityResumed(activity: Activity) {
        ActivityLifecycleTracker.activityReferenceCount.incrementAndGet()
        ActivityLifecycleTracker.cancelCurrentSessionTimeout()
        ActivityLifecycleTracker.currentActivity = WeakReference(activity)
        ActivityLifecycleTracker.currentActivityName = activity.javaClass.simpleName
        ActivityLifecycleTracker.lastActivityTime = System.currentTimeMillis()
    }

    override fun onActivityPaused(activity: Activity) {
        ActivityLifecycleTracker.activityReferenceCount.decrementAndGet()
        ActivityLifecycleTracker.lastActivityTime = System.currentTimeMillis()
    }

    override fun onActivityStopped(activity: Activity) {
        ActivityLifecycleTracker.numOpenedActivities--
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (ActivityLifecycleTracker.currentActivity?.get() === activity) {
            ActivityLifecycleTracker.currentActivity = null
        }
    }
}
