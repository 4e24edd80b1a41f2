// Stand-in for the reflection part of AndroidX core's package-private ActivityRecreator: the
// hidden ActivityThread members that recreating an activity on API 26-27 goes through.
package app.activity

import android.app.Activity
import android.os.Handler
import android.os.Looper
import java.lang.reflect.Field
import java.lang.reflect.Method

object RecreateReflection {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val threadClass: Class<*>? = try {
        Class.forName("android.app.ActivityThread")
    } catch (e: Throwable) {
        null
    }

    @JvmField
    val mainThreadField: Field = Activity::class.java.getDeclaredField("mMainThread").apply { isAccessible = true }

    @JvmField
    val tokenField: Field = Activity::class.java.getDeclaredField("mToken").apply { isAccessible = true }

    /** ActivityThread.performStopActivity(IBinder, boolean, String), where it exists. */
    @JvmField
    val stateField: Method? = threadMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!, String::class.java)

    /** ActivityThread.performStopActivity(IBinder, boolean), where it exists. */
    @JvmField
    val altStateField: Method? = threadMethod("performStopActivity", android.os.IBinder::class.java, Boolean::class.javaPrimitiveType!!)

    /** ActivityThread.requestRelaunchActivity, used on API 26 and 27. */
    @JvmField
    val performRestartMethod: Method? = threadMethod(
        "requestRelaunchActivity", android.os.IBinder::class.java, List::class.java, List::class.java,
        Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!, android.content.res.Configuration::class.java,
        android.content.res.Configuration::class.java, Boolean::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!
    )

    private fun threadMethod(name: String, vararg types: Class<*>): Method? = try {
        threadClass?.getDeclaredMethod(name, *types)?.apply { isAccessible = true }
    } catch (e: Throwable) {
        null
    }

    /**
     * Once the old instance of a recreated activity pauses, stops it through ActivityThread, so
     * that it saves its state before the new instance starts. Returns whether the stop was posted.
     */
    @JvmStatic
    fun queueOnStopIfNecessary(currentlyRecreatingToken: Any?, activityHash: Int, activity: Activity): Boolean {
        try {
            val token = tokenField.get(activity)
            if (token !== currentlyRecreatingToken || activity.hashCode() != activityHash) return false
            val mainThread = mainThreadField.get(activity)
            mainHandler.postAtFrontOfQueue {
                try {
                    if (stateField != null) {
                        stateField.invoke(mainThread, token, false, "AppCompat recreation")
                    } else {
                        altStateField?.invoke(mainThread, token, false)
                    }
                } catch (e: Throwable) {
                    // The activity has gone; nothing is left to stop.
                }
            }
            return true
        } catch (e: Throwable) {
            return false
        }
    }
}
