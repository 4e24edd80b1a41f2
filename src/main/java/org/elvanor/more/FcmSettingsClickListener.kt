/*
 * Handles a notification-settings dialog on FcmSettingsActivity. Kind 0 saves notifications as
 * off, and any other kind puts the switch back on.
 */
package org.elvanor.more

import android.content.DialogInterface
import org.elvanor.more.fcm.FcmPrefs

class FcmSettingsClickListener(
    val activity: FcmSettingsActivity,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                activity.findNotificationSwitch().setOnCheckedChangeListener(null)
                FcmPrefs.instance.notificationSetting = false
                activity.findNotificationSwitch().setOnCheckedChangeListener(activity)
            }
            else -> {
                // The activity's listener is detached so setting isChecked doesn't fire it again.
                // It is reattached afterwards.
                activity.findNotificationSwitch().setOnCheckedChangeListener(null)
                activity.findNotificationSwitch().isChecked = true
                activity.findNotificationSwitch().setOnCheckedChangeListener(activity)
            }
        }

    }
}
