/*
 * Click handler for ReminderFragment. Mode 0 opens ReminderSettingFragment for the fragment's
 * planId, and any other mode dismisses the fragment.
 */
package org.elvanor.plan

import android.Manifest
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.d0_2

class ReminderClickListener(val fragment: ReminderFragment, val mode: Int) :
        View.OnClickListener {
    override fun onClick(view: View) {
        fragment.run {
            when (mode) {
                0 -> {
                    // When d0_2.W() returns true, a POST_NOTIFICATIONS request starts with
                    // ReminderPermissionCallback and the settings screen does not open on this
                    // click.
                    if (d0_2.W()) {
                        d0_2.e0(
                            ReminderPermissionCallback(this),
                            Manifest.permission.POST_NOTIFICATIONS)
                        return
                    }
                    // planId must be set, or the !! throws before any fragment is shown.
                    val bundle = Bundle().apply { putString("planId", fragment.planId!!) }
                    ReminderSettingFragment().run {
                        arguments = bundle
                        showFragment(fragment.requireFragmentManager())
                    }
                }
                else -> { dismiss()}
            }
        }
    }

}
