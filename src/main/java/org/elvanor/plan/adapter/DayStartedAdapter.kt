/*
 * Day strip for a started plan. It keeps DayAdapter's numbering, selection and click handling,
 * then adds a date label, a today flag and a completion icon for each day.
 */
package org.elvanor.plan.adapter

import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import helpers.ViewHolderHelpers
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.plan.R
import org.elvanor.plan.view.NumberView

class DayStartedAdapter : DayAdapter() {

    var todayPosition: Int = 0
    /**
     * Must hold a label for every position below dayCount; otherwise the !! or the index lookup
     * throws.
     */
    var dateLabels: ArrayList<String>? = null
    /**
     * Days without an entry read as false, so they show as not complete.
     */
    val completedDays = SparseBooleanArray()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindDayView(holder as ScreenViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        val v: View = d0_2.K(parent, R.layout.item_plan_detail_started_day, false)
        return ScreenViewHolder(v)
    }

    override fun bindDayView(holder: ScreenViewHolder, position: Int) {
        // The base binding runs first, so the number, selection and click listener are set before
        // the started-plan state.
        super.bindDayView(holder, position)
        holder.itemView.findViewById<NumberView>(R.id.tv_date).setText(dateLabels!![position])
        holder.itemView.findViewById<NumberView>(R.id.tv_date).setIsToday(todayPosition == position)
        holder.itemView.findViewById<ImageView>(R.id.iv_complete).visibility =
            if (completedDays[position]) View.VISIBLE else View.INVISIBLE
        // The today and complete flags are also passed to the day view, not only to the date label
        // and icon.
        ViewHolderHelpers.getDayView(holder).setIsToday(todayPosition == position)
        ViewHolderHelpers.getDayView(holder).setIsComplete(completedDays[position])
    }
}
