package org.elvanor.more

import android.view.View
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.ActivityUtils
import events.SyncEnabledEvent
import org.elvanor.more.db.UserContext
import org.elvanor.more.db.UserRepository
import org.elvanor.more.user.MainLoginActivity

/**
 * kinds 0 (crash) and 1 (analytics) each toggle one privacy switch. Any other kind handles the sync switch.
 */
class PrivacySwitchClickListener(
    val activity: PrivacyActivity,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The switch is toggled before isChecked is read, so the stored value is the new
                // state.
                // kind 0 is the crash row's listener (PrivacyActivity): its own switch and choice.
                activity.findCollectCrashSwitch().toggle()
                val enabled = activity.findCollectCrashSwitch().isChecked
                activity.prefs.allowCollectCrash = enabled
            }
            1 -> {
                activity.findCollectAnalyticsSwitch().toggle()
                val enabled = activity.findCollectAnalyticsSwitch().isChecked
                activity.prefs.allowCollectAnalytics = enabled
            }
            else -> {
                val status = UserContext.currentUser.status
                // Only user status 1 or -1 may change sync. Any other status opens
                // MainLoginActivity and leaves the switch untouched.
                if (status != 1 && status != -1) {
                    ActivityUtils.startActivity(MainLoginActivity::class.java)
                } else {
                    activity.findSyncSwitch().toggle()
                    UserRepository.allowSync = activity.findSyncSwitch().isChecked
                    // The event is posted only when sync turns on, after allowSync is stored.
                    // Turning sync off posts nothing.
                    if (activity.findSyncSwitch().isChecked) {
                        EventBus.getDefault().post(SyncEnabledEvent())
                    }
                }
            }
        }

    }
}
