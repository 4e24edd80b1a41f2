/*
 * Handles the clicks of the reminder setting dialog: action 0 saves the reminder, and any other
 * action only dismisses the fragment. Saving first reads a label from the fragment. If the
 * fragment has no reminderId yet, it creates a new reminder and picks a fresh alarm id by reading
 * every row of plan_reminder. If a reminderId exists, it cancels the alarms registered under the
 * current alarm id and schedules again with that same id. Both paths call buildReminder, then
 * scheduleReminders with a save action, then dismiss, in that order.
 */
package org.elvanor.plan

import android.database.Cursor
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.dao.ReminderDao
import org.elvanor.arch.R
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import java.util.HashSet

class ReminderSettingClickListener(
    @JvmField val fragment: ReminderSettingFragment,
    @JvmField val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Trimming drops every leading and trailing character at or below a space, so a
                // label of only whitespace or control characters counts as empty. The !! throws if
                // d_2.x returns null.
                val labelInput: String = com.facebook.appevents.cloudbridge.d_2.x(fragment)!!.text.toString()
                    .trim { it <= ' ' }
                // A blank entry is replaced by the value a_2.g returns for the
                // plan_reminder_notice resource.
                val label: String = if (labelInput.isEmpty()) com.google.android.gms.measurement.internal.a_2.g(
                    R.string.plan_reminder_notice,
                    "activityOrAppContext.getString(resId)"
                ) else labelInput
                // A null reminderId marks a reminder that is not stored yet. This branch assigns
                // it the value of e.k() before scheduleReminders uses it.
                if (fragment.reminderId == null) {
                    fragment.reminderId = com.bumptech.glide.e.k()
                    val reminderDao: ReminderDao = PlanDatabase.instance.reminderDao()
                    val query = RoomSQLiteQuery.acquire("select * from plan_reminder", 0)
                    val database = reminderDao.database
                    // Room rejects this blocking read inside a suspending transaction, and the
                    // query below runs on the calling thread.
                    database.assertNotSuspendingTransaction()
                    val cursor: Cursor = androidx.room.util.query(database, query, false, null)
                    val reminders: ArrayList<ReminderEntity> = try {
                        val idIndex = getColumnIndexOrThrow(cursor, "id")
                        val alarmIdIndex = getColumnIndexOrThrow(cursor, "alarm_id")
                        val planIdIndex = getColumnIndexOrThrow(cursor, "plan_id")
                        val timeIndex = getColumnIndexOrThrow(cursor, "time")
                        val isOnIndex = getColumnIndexOrThrow(cursor, "is_on")
                        val isRepeatedIndex = getColumnIndexOrThrow(cursor, "is_repeated")
                        val labelIndex = getColumnIndexOrThrow(cursor, "label")
                        val weekArrayIndex = getColumnIndexOrThrow(cursor, "week_array")
                        val userIdIndex = getColumnIndexOrThrow(cursor, "user_id")
                        val list = ArrayList<ReminderEntity>(cursor.count)
                        while (cursor.moveToNext()) {
                            val reminder = ReminderEntity()
                            // Text columns go through isNull so that SQL NULL stays null, while
                            // the integer columns are read directly.
                            reminder.setId(if (cursor.isNull(idIndex)) null else cursor.getString(idIndex))
                            reminder.setAlarmId(cursor.getInt(alarmIdIndex))
                            reminder.setPlanId(if (cursor.isNull(planIdIndex)) null else cursor.getString(planIdIndex))
                            reminder.setTime(if (cursor.isNull(timeIndex)) null else cursor.getString(timeIndex))
                            // is_on and is_repeated are stored as integers, and any non-zero value
                            // reads as true.
                            reminder.setOn(cursor.getInt(isOnIndex) != 0)
                            reminder.setRepeated(cursor.getInt(isRepeatedIndex) != 0)
                            reminder.setLabel(if (cursor.isNull(labelIndex)) null else cursor.getString(labelIndex))
                            reminder.setWeekArray(
                                if (cursor.isNull(weekArrayIndex)) null else cursor.getString(weekArrayIndex)
                            )
                            reminder.setUserId(if (cursor.isNull(userIdIndex)) null else cursor.getString(userIdIndex))
                            list.add(reminder)
                        }
                        list
                    } finally {
                        // This runs even when a column lookup or a read throws, so the cursor is
                        // closed and the query released on every path.
                        cursor.close()
                        query.release()
                    }
                    // the new alarm id lies above both the reminder count and every alarm id in use
                    var maxAlarmId: Int = reminders.size
                    for (reminder in reminders) {
                        if (maxAlarmId < reminder.getAlarmId()) {
                            maxAlarmId = reminder.getAlarmId()
                        }
                    }
                    val alarmId: Int = ++maxAlarmId
                    // The same alarmId and label go to buildReminder and then to
                    // scheduleReminders. A new reminder is handed to SaveNewReminderAction rather
                    // than the update action.
                    fragment.buildReminder(alarmId, label)
                    fragment.scheduleReminders(
                        fragment.reminderId, alarmId,
                        label, SaveNewReminderAction(fragment)
                    )
                    fragment.dismiss()
                } else {
                    val context: FragmentActivity? = fragment.activity
                    // This branch needs reminderEntity to be set whenever reminderId is; otherwise
                    // the !! throws.
                    val reminderId: String? = fragment.reminderEntity!!.getId()
                    val alarmId: Int = fragment.reminderEntity!!.getAlarmId()
                    // A null checkedDays is treated as no days, so only the single-alarm code is
                    // cancelled.
                    val checkArr: HashSet<Int?> = fragment.checkedDays ?: HashSet<Int?>()
                    // request codes: alarmId * 10 + 8 for every day, alarmId * 10 for a single alarm,
                    // alarmId * 10 + day + 1 for each chosen day
                    if (checkArr.size == 7) {
                        // With alarmId 6, seven days cancel code 68, no days cancel 60, and day 2
                        // alone cancels 63.
                        AppUtils.cancelAlarm(
                            context!!, (alarmId * 10) + 8,
                            reminderId!!
                        )
                    }
                    else if (checkArr.size == 0) {
                        AppUtils.cancelAlarm(context!!, alarmId * 10, reminderId!!)
                    }
                    else {
                        for (day in checkArr) {
                            // Each day in the set must be non-null, because the !! throws on a
                            // null entry.
                            AppUtils.cancelAlarm(context!!, day!! + (alarmId * 10) + 1, reminderId!!)
                        }
                    }

                    // The alarm id is kept on update, so the new alarms reuse the request codes
                    // that were just cancelled.
                    val alarmId2: Int = fragment.reminderEntity!!.getAlarmId()
                    fragment.buildReminder(alarmId2, label)
                    fragment.scheduleReminders(
                        fragment.reminderEntity!!.getId(), alarmId2,
                        label, SaveUpdateReminderAction(fragment)
                    )
                    fragment.dismiss()
                }
            }

            else -> fragment.dismiss()
        }
    }
}
