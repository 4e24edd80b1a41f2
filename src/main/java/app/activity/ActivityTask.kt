/*
 * Runs one of two actions on an Activity, chosen by mode: 0 recreates it, and any other value
 * recolours its navigation bar. Below API 28, recreation first tries a restart through the members
 * held by RecreateReflection. That attempt is bracketed by an ActivityRecreateCallback registered
 * on the Application and two runnables posted to RecreateReflection.mainHandler. It falls back to
 * Activity.recreate() when a member is missing or anything throws.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.view.Window
import android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
import com.blankj.utilcode.util.BarUtils
import java.lang.reflect.Method

class ActivityTask(val activity: Activity, val mode: Int) : Runnable {
    override fun run() {
        when (mode) {
            0 -> lightMode(activity)
            else -> darkMode(activity)
        }
    }

    private fun lightMode(activity: Activity) {
        // A finishing activity is left alone, so nothing is recreated after finish().
        if (activity.isFinishing) return

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.P) {
            //andrid 9
            RecreateReflection.threadClass
            activity.recreate()
        } else {
            RecreateReflection.threadClass
            // On API 26 and 27 the restart method is invoked directly
            val invokeDirectly = sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1
            val performRestartMethod: Method? = RecreateReflection.performRestartMethod
            // Example: on API 27 with performRestartMethod null, the block is skipped and only the
            // final recreate() runs. On API 25, invokeDirectly is false, so the block is tried.
            if (!invokeDirectly || performRestartMethod != null) {
                if (RecreateReflection.stateField != null || RecreateReflection.altStateField != null) {
                    run {
                        try {
                            // A null token or main thread leaves the run block early and reaches
                            // the plain recreate() at the end.
                            val token = RecreateReflection.tokenField.get(activity) ?: return@run
                            val mainThread = RecreateReflection.mainThreadField.get(activity) ?: return@run

                            val app: Application = activity.application
                            val lifecycleCallbacks = ActivityRecreateCallback(activity)
                            app.registerActivityLifecycleCallbacks(lifecycleCallbacks)

                            val mainHandler: Handler = RecreateReflection.mainHandler
                            // Posted before the restart, so it is queued ahead of the runnable
                            // posted in finally on the same handler.
                            mainHandler.post(androidx.recyclerview.widget.e(lifecycleCallbacks, 3, token, false))
                            try {
                                if (invokeDirectly) {
                                    performRestartMethod!!.invoke(mainThread, token, null, null, 0, false, null, null, false, false)
                                } else {
                                    activity.recreate()
                                }
                            } finally {
                                // Posted in finally so it is queued even when the restart call
                                // throws.
                                mainHandler.post(androidx.recyclerview.widget.e(app, 4, lifecycleCallbacks, false))
                            }
                            // Returning here skips the fallback recreate(); only a throw or an
                            // early return@run reaches it.
                            return
                        } catch (t: Throwable) {
                            // fall back to a plain recreate below
                        }
                    }
                }
            }
            activity.recreate()
        }
    }

    private fun darkMode(activity: Activity) {
            val statusBarColor: Int
            val isNightMode: Boolean = com.bumptech.glide.e.H()
            if (isNightMode) {
                statusBarColor = Color.BLACK
            } else {
                statusBarColor = Color.WHITE
            }
            val window: Window = activity.window
            window.addFlags(FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.navigationBarColor = statusBarColor
            // The light flag is the negation of e.H(), so it is set only together with the white
            // bar colour.
            BarUtils.setNavBarLightMode(activity.window, !com.bumptech.glide.e.H())
    }



}
