/*
 * Callable action that calls updateState with the reminder's id and true on the reminder DAO.
 */
package org.elvanor.plan.adapter

import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity

class ReminderDeleteAction internal constructor(private val item: ReminderEntity) : () -> Unit {
    override fun invoke() {
        PlanDatabase.instance.planReminderDao.updateState(item.id, true)
    }

}
