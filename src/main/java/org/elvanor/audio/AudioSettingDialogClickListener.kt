/*
 * Handles button presses in dialogs raised from the audio settings screen, with the action fixed
 * at construction. Action 0 opens the system app-details page and 1 opens the XXPermissions
 * permission page. Any other value turns the cache-download option off in both the switch and
 * AppPrefs.
 */
package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import app.config.AppPrefs
import com.bumptech.glide.d_2
import com.blankj.utilcode.util.d0_2
import com.hjq.permissions.XXPermissions
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.n_2

class AudioSettingDialogClickListener(
    val activity: AudioSettingActivity,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            ACTION_GOTO_SETTINGS_PERMISSIONS -> {
                val settingActivity = activity.activity
                // Targets the details page of settingActivity's own package; the result comes back
                // to settingActivity with request code 100.
                val intent = Intent(
                    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + settingActivity.packageName)
                )
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = 0
                settingActivity.startActivityForResult(intent, 100)
            }
            ACTION_GO_TO_PERMISSIONS -> {
                XXPermissions.startPermissionActivity(
                    activity, d0_2.r(),
                    n_2(activity, 9)
                )
            }
            else -> {
                // The listener is detached before unchecking and reattached after, so this
                // programmatic change does not call back into the activity's own onCheckedChanged.
                d_2.findCacheDownloadSwitch(activity).setOnCheckedChangeListener(null)
                d_2.findCacheDownloadSwitch(activity).isChecked = false
                d_2.findCacheDownloadSwitch(activity).setOnCheckedChangeListener(activity)
                // Creates the shared AppPrefs instance if missing so the setting can be written.
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                AppPrefs.setCacheDownload(false)
            }
        }
    }

    companion object {
        private const val ACTION_GOTO_SETTINGS_PERMISSIONS = 0
        private const val ACTION_GO_TO_PERMISSIONS = 1
    }
}
