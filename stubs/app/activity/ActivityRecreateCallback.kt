// Stand-in for AndroidX core's private ActivityRecreator.LifecycleCheckCallbacks: watches the old
// instance of an activity being recreated and stops it once it pauses, if it did not start again.
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityRecreateCallback(activity: Activity) : Application.ActivityLifecycleCallbacks {
    /** The token of the activity being recreated, set once the relaunch is under way. */
    @JvmField
    var currentlyRecreatingToken: Any? = null

    private var activity: Activity? = activity
    private val activityHash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) started = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started &&
            RecreateReflection.queueOnStopIfNecessary(currentlyRecreatingToken, activityHash, activity)
        ) {
            stopQueued = true
            currentlyRecreatingToken = null
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
