/*
 * Implements the player's fullscreen callback by setting the activity's system UI and its
 * requested screen orientation. Both methods change the system UI first. They change orientation
 * only while AppUtils.isFullscreenEnabled() holds. The sensor holder comes through a Ref and the
 * controller view through a Lazy, so both are read at call time. The Ref's element must be set
 * before applyFullscreenOrientation runs, because that method dereferences it with !!.
 */
package org.elvanor.arch.util

import android.content.pm.ActivityInfo
import com.blankj.utilcode.util.ScreenUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.SensorUtil
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView
import kotlin.jvm.internal.Ref
import org.elvanor.arch.base.BaseActivity
import player.FullscreenCallback

class FullscreenOrientationListener(
    val activity: BaseActivity,
    val sensorUtilRef: Ref.ObjectRef<SensorUtil>,
    val webUiViewLazy: Lazy<WebUiControllerView>,
) : FullscreenCallback {

    /**
     * Forces portrait orientation.
     */
    override fun lockPortraitOrientation() {
        AppUtils.hideSystemUi(activity)
        if (AppUtils.isFullscreenEnabled()) {
            // Skips the request when the activity already asks for portrait, unless ScreenUtils.isLandscape()
            // holds.
            if (ScreenUtils.isLandscape() || activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                AppUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            }
        }
    }

    /**
     * Applies the fullscreen orientation: landscape by sensor rotation when fullscreen was entered
     * manually, otherwise the orientation reported by the sensor.
     */
    override fun applyFullscreenOrientation() {
        AppUtils.resetSystemUi(activity)

        if (AppUtils.isFullscreenEnabled()) {
            // Returns early when the screen is already landscape and the requested orientation
            // equals the holder's a, so the same orientation is not requested twice.
            if (ScreenUtils.isLandscape() && activity.requestedOrientation == sensorUtilRef.element!!.a) return
            if (webUiViewLazy.value.fullScreenFromManual) {
                val rotation = sensorUtilRef.element!!.c
                // A rotation from 1 to 180 picks reverse landscape. Anything else, such as 0 or
                // 270, picks normal landscape.
                if (rotation in 1..180) {
                    AppUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                } else {
                    AppUtils.setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            } else {
                // A value of a equal to reverse portrait is never applied, so the current
                // orientation stays.
                if (sensorUtilRef.element!!.a != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    AppUtils.setScreenOrientation(activity, sensorUtilRef.element!!.a)
                }
            }
        }
    }
}
