/*
 * Turns a plan reminder on or off from its switch. Checking it schedules the alarm with the item's
 * repeat flag, ids, label, parsed weekdays and the given hour and minute; the callback stores the
 * new alarm id on the item and in the database and marks the reminder open. Unchecking cancels the
 * alarm and marks it closed.
 */
package org.elvanor.plan.adapter

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils

class ReminderSwitchListener(
    val holder: ScreenViewHolder,
    val item: ReminderEntity,
    val timeHour: Int,
    val timeMinute: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The cast throws if this listener is set on any view other than a SwitchCompat.
        val switch = v as SwitchCompat
        // isChecked already holds the new state, since a compound button toggles before its click
        // listener runs.
        if (switch.isChecked) {
            AppUtils.scheduleReminder(
                holder.itemView.context,
                item.isRepeated,
                item.id,
                item.alarmId,
                item.label,
                AppUtils.parseWeekArray(item.weekArray),
                timeHour,
                timeMinute
            ) { alarmId ->
                item.alarmId = alarmId
                PlanDatabase.instance.planReminderDao().updateAlarmId(item.id, item.alarmId)
                PlanDatabase.instance.planReminderDao().updateOpen(item.id, true)
            }
        } else {
            AppUtils.cancelReminder(holder.itemView.context, item)
            PlanDatabase.instance.planReminderDao().updateOpen(item.id, false)
        }
    }
}
