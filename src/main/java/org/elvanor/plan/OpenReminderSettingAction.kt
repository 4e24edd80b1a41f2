/*
 * Opens the reminder settings dialog for the fragment's plan and passes the plan id under the
 * "planId" argument key; planId must already be set, or invoke throws.
 */
package org.elvanor.plan

import android.os.Bundle

class OpenReminderSettingAction(private val fragment: ReminderFragment) : () -> Unit {
    override fun invoke() {
        val planId = fragment.planId!!
        val bundle = Bundle()
        bundle.putString("planId", planId)
        val settingFragment = ReminderSettingFragment()
        settingFragment.arguments = bundle
        settingFragment.show(fragment.requireFragmentManager(), null)
    }
}
