/*
 * Callback passed to scheduling; saves the fragment's reminder to the database only when
 * mPlanStatus is 1.
 */
package org.elvanor.plan

import org.elvanor.arch.dao.PlanDatabase

internal class SaveNewReminderAction(private val fragment: ReminderSettingFragment) : Function0<Unit> {
    override fun invoke() {
        if (fragment.mPlanStatus == 1) {
            PlanDatabase.instance.planReminderDao().save(fragment.mReminderEntity!!)
        }
    }
}
