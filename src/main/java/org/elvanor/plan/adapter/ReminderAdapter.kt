/*
 * Binds ReminderEntity rows that show the reminder time, its weekday text and an on/off switch,
 * with listeners for the switch, the row and the delete button. formatWeekArray turns the stored
 * weekday string into the readable text shown on each row.
 */
package org.elvanor.plan.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.c_2
import com.google.android.gms.measurement.internal.a_2
import app.listeners.SwitchClickListener
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR

class ReminderAdapter(list: List<ReminderEntity>) :
    FastScreenListAdapter<ReminderEntity>(list) {
    override fun getItemLayoutId(): Int {
        return PlanR.layout.item_reminder
    }

    override fun onBind(holder1: ScreenViewHolder?, item: ReminderEntity) {
        val holder = holder1 ?: return
        // time must be at least 16 characters, with the hour at indices 11 and 12 and the minute
        // at 14 and 15; a shorter string makes substring throw.
        val hour = item.time.substring(11, 13).toInt()
        val minute = item.time.substring(14, 16).toInt()
        val weekArray = item.weekArray.formatWeekArray()
        // An empty result hides the weekday view so a reused holder does not keep text from an
        // earlier item.
        if (TextUtils.isEmpty(weekArray)) {
            c_2.S(holder).visibility = View.GONE
        } else {
            c_2.S(holder).visibility = View.VISIBLE
            c_2.S(holder).text = item.weekArray.formatWeekArray()
        }
        // Zero-padded, so hour 8 and minute 5 become 08:05.
        val timeStr = String.format(AppUtils.getLocale(), "%02d:%02d", hour, minute)
        holder.itemView.findViewById<TextView>(PlanR.id.tv_hour_min_time).text = timeStr
        d0_2.i0(holder.itemView.findViewById<TextView>(PlanR.id.tv_hour_min_time), item.isOn, 0.4F)
        d0_2.i0(c_2.S(holder), item.isOn, 0.4F)
        // The checked state is set from isOn on every bind, and the switch listener is given the
        // parsed hour and minute along with the item.
        holder.itemView.findViewById<SwitchCompat>(PlanR.id.sw_reminder).isChecked = item.isOn
        holder.itemView.findViewById<SwitchCompat>(PlanR.id.sw_reminder)
            .setOnClickListener(
                ReminderSwitchListener(
                    holder,
                    item,
                    hour,
                    minute
                )
            )
        holder.itemView.findViewById<ConstraintLayout>(PlanR.id.cl_container)
            .setOnClickListener(
                SwitchClickListener(
                    item,
                    27
                )
            )
        holder.itemView.findViewById<TextView>(PlanR.id.tv_delete)
            .setOnClickListener(
                ClickActionListener(
                    0,
                    holder,
                    this
                )
            )
    }

    companion object {
        /**
         * Input is day digits 0 to 6 joined by '|'. A 13-character string, which is seven digits
         * plus six separators, becomes the every-day text; otherwise separators become spaces and
         * each digit is replaced by its entry in plan_week_array, so "1|3" becomes entry 1, a
         * space, then entry 3.
         */
        fun String.formatWeekArray(): String {
            if (this.isEmpty()) {
                return ""
            }
            if (this.length == 13) {
                return a_2.g(R.string.plan_ever_day, "activityOrAppContext.getString(resId)")
            }
            var replace = this.replace("|", " ")
            val weekNames = Utils.getApp().resources.getStringArray(R.array.plan_week_array)
            for (i in 0 until 7) {
                if (replace.contains("$i")) {
                    replace = replace.replace("$i", weekNames[i])
                }
            }
            return replace
        }
    }
}
