package org.elvanor.plan

import android.app.Activity
import androidx.core.view.WindowCompat
import com.bumptech.glide.e

/** The system bars' icon colours: dark on the light themes, light in night mode. */
object BarStyle {
    @JvmStatic
    fun setStatusBarDarkIcon(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = !e.H()
    }

    @JvmStatic
    fun setNavigationBarDarkIcon(activity: Activity) {
        WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightNavigationBars = !e.H()
    }
}
