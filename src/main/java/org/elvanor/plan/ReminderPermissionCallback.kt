package org.elvanor.plan

import android.os.Bundle
import com.blankj.utilcode.util.PermissionUtils

/** Once notifications are allowed, the reminder list opens the reminder setting page of its plan. */
class ReminderPermissionCallback(private val fragment: ReminderFragment) : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        ReminderSettingFragment().run {
            arguments = Bundle().apply { putString("planId", fragment.planId!!) }
            showFragment(fragment.requireFragmentManager())
        }
    }

    override fun onDenied() {
    }
}
