/*
 * Toggles the window between immersive full screen and normal system UI and steers screen
 * orientation around a YouTubePlayerView. setFullScreenListeners connects the pieces: if
 * va.a_2.t() is true it builds a SensorUtil whose callbacks call the player and may correct the
 * orientation, and it registers a c_2 listener whose c() applies immersive mode and may request
 * landscape, and whose b() restores the UI and may request portrait. Every orientation change goes
 * through setScreenOrientation.
 */
package org.elvanor.arch.util

import android.app.Activity
import com.blankj.utilcode.util.ThreadUtils
import android.content.pm.ActivityInfo
import android.os.Build
import android.view.View

import androidx.lifecycle.LifecycleOwner

import ab.c_2

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.SensorUtil
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebUiControllerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.c
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.g
import org.elvanor.video.player.k

import ih.d_2
import ih.k_2

import org.elvanor.arch.R

import tc.f_2

/**
 * 进入到沉浸式模式
 */
fun setImmersiveMode(activity: Activity) {
    // Sticky immersive lets a swipe show the bars briefly before they hide again; the LAYOUT_
    // flags keep the content laid out as if the bars were absent.
    activity.window.decorView.systemUiVisibility =
        (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
}

fun setScreenOrientation(activity: Activity?, orientation: Int) {
    activity ?: return
    if (Build.VERSION.SDK_INT != 26) {
        activity.requestedOrientation = orientation
    } else {
        // 8.0 系统上只修改第一个符合条件的 Activity 的方向
        ActivityUtils.getActivityList().fold(false) { setted, it ->
            if (!f_2.X(it) && !setted) {
                it.requestedOrientation = orientation
                true
            } else setted
        }
    }
}

fun setFullScreenListeners(activity: Activity, isLocked: () -> Boolean) {
    val playerView by lazy { activity.findViewById<YouTubePlayerView>(R.id.player_view) }
    val controller by lazy { activity.findViewById<WebUiControllerView>(R.id.controls) }
    d_2.a(activity)
    // Null unless va.a_2.t() is true; each later util!! sits behind that same check.
    var util: SensorUtil? = null
    if (va.a_2.t()) {
        util = SensorUtil(activity as LifecycleOwner, object : SensorUtil.a_2 {
            override fun a() {
                if (isLocked()) return
                playerView.k()
            }

            override fun b() {
                if (isLocked()) return
                playerView.g()

                // 方向与传感器记录的方向不一致时，主动设置横屏方向
                if (va.a_2.t() && activity.requestedOrientation != util!!.f) {
                    if (controller.fullScreenFromManual) {
                        // For manual full screen util.n picks the side: n = 30 gives LANDSCAPE, n
                        // = 90 gives REVERSE_LANDSCAPE; otherwise util.f is applied unless it is
                        // REVERSE_PORTRAIT.
                        if (util!!.n in 0..45) {
                            setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                        } else {
                            setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                        }
                    } else {
                        if (util!!.f != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                            setScreenOrientation(activity, util!!.f)
                        }
                    }
                }
            }
        })
        util.f = -1
    }
    playerView.c(object : c_2 {
        override fun c() {
            setImmersiveMode(activity)
            // Runs when the screen is not landscape yet, or is landscape but the requested
            // orientation differs from util.f.
            if (va.a_2.t() && (!ScreenUtils.isLandscape() || activity.requestedOrientation != util!!.f)) {
                // 进入全屏后根据角度主动设置横屏方向
                if (controller.fullScreenFromManual) {
                    // Here the range differs: n = 30 gives REVERSE_LANDSCAPE, while n = 0 or 200
                    // gives LANDSCAPE.
                    if (util!!.n in 1..180) {
                        setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                    } else {
                        setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    }
                } else {
                    if (util!!.f != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                        setScreenOrientation(activity, util!!.f)
                    }
                }
            }
        }

        override fun b() {
            restoreSystemUi(activity)
            if (va.a_2.t()) {
                // 退出全屏后主动设置竖屏方向
                if (ScreenUtils.isLandscape() || activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setScreenOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }
            }
        }
    })
}

fun restoreSystemUi(activity: Activity) {
    activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    if (va.a_2.r()) {
        // k_2 is posted to run 50 ms later on the main thread, and only when va.a_2.r() is true.
        ThreadUtils.getMainHandler().postDelayed(
            k_2(activity, 0),
            50
        )
    }
}
