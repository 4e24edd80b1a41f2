/*
 * Closes the first-launch guide page and restores the normal main screen. It then checks a
 * storage-related permission and records a first-launch analytics event. It also clears
 * firstLaunchApp and sets isRestored, and HomeChatModelHandler reads both flags before it shows
 * the chat popup.
 */
package org.elvanor.cag.app

import android.os.Bundle
import android.view.WindowManager
import com.blankj.utilcode.util.PermissionUtils
import androidx.drawerlayout.widget.DrawerLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.FirebaseAnalytics
import app.lifecycle.AppHelper.Companion.findDrawerLayout
import home.bottomBar
import app.identity.DeviceSequenceStore
import kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2
import org.elvanor.arch.util.ActivityTitleMap
import org.elvanor.arch.util.AppUtils
import org.elvanor.cag.R

internal class InitGuidePageAction(
    private val activity: MainActivity,
    private val splashView: SplashTipsView?,
) : () -> Unit {

    override fun invoke() {
        // While this is true, HomeChatModelHandler skips the chat popup.
        activity.isRestored = true
        activity.tipPageConfig.run {
            firstLaunchApp = false
        }
        d0_2.E(splashView, true)
        // Lets the user open the drawer again.
        activity.findDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        d0_2.w0(activity.bottomBar)
        d0_2.w0(activity.findViewById<AppBarLayout>(R.id.app_bar))
        // Leaves fullscreen before the activity applies its own window flags.
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        activity.applyWindowFlags()
        // d0_2.W() decides which permission is checked: READ_MEDIA_AUDIO in this branch,
        // WRITE_EXTERNAL_STORAGE in the other.
        if (d0_2.W()) {
            if (!PermissionUtils.isGranted("android.permission.READ_MEDIA_AUDIO")) {
                val permissions = arrayOf("android.permission.READ_MEDIA_AUDIO")
                // When the permission is missing, the request goes out with an n_2 callback bound
                // to the activity.
                PermissionUtils.permission(*permissions).callback(n_2(activity, 13)).request()
            } else {
                // When the permission is already granted, the device sequence store is notified
                // first and the activity second; the other branch does the same.
                DeviceSequenceStore.getInstance().onPermissionGranted()
                activity.onStoragePermissionGranted()
            }
        } else if (!PermissionUtils.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            val permissions = arrayOf("android.permission.WRITE_EXTERNAL_STORAGE")
            PermissionUtils.permission(*permissions).callback(j_2(activity, 15)).request()
        } else {
            DeviceSequenceStore.getInstance().onPermissionGranted()
            activity.onStoragePermissionGranted()
        }
        ActivityTitleMap.Companion.titles
        val bundle = Bundle()
        // The event name is the fixed prefix joined to AppUtils.appChannel, and the bundle carries
        // no parameters.
        FirebaseAnalytics.getInstance(Utils.getApp()).a(bundle, "首次启动" + AppUtils.appChannel)
    }
}
