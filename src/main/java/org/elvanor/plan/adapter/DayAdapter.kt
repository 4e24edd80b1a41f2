/*
 * Shows one numbered cell per plan day and highlights the selected cell. setData stores the
 * selection and the day count, which getItemCount returns, then redraws every cell. Each cell gets
 * a click listener built by a_2 from code 27, the adapter and the holder. DayStartedAdapter
 * extends the binding and the holder creation.
 */
package org.elvanor.plan.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import helpers.ViewHolderHelpers
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.PlanDetailAbsFragment
import org.elvanor.plan.R

open class DayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var dayCount: Int = 0
    var selectedPosition: Int = 0
    var detailFragment: PlanDetailAbsFragment? = null

    /** Selects a day of a plan of [count] days and shows them all again. */
    fun setData(selected: Int, count: Int) {
        selectedPosition = selected
        dayCount = count
        notifyDataSetChanged()
    }

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        recyclerView.context
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder here and in DayStartedAdapter returns a
        // ScreenViewHolder.
        bindDayView(holder as ScreenViewHolder, position)
    }

    open fun bindDayView(holder: ScreenViewHolder, position: Int) {
        // Cells are numbered from 1, so position 0 shows "1", formatted with the current locale.
        ViewHolderHelpers.getDayView(holder).text = String.format(AppUtils.currentLocale(), "%d", position + 1)
        // isSelected is written only when it differs. A recycled cell that was selected is cleared
        // once its position no longer matches selectedPosition.
        if (selectedPosition == position) {
            if (ViewHolderHelpers.getDayView(holder).isSelected == false) {
                ViewHolderHelpers.getDayView(holder).isSelected = true
            }
        }
        else if (ViewHolderHelpers.getDayView(holder).isSelected == true) {
            ViewHolderHelpers.getDayView(holder).isSelected = false
        }
        holder.itemView.setOnClickListener(com.lapism.searchview.a_2(27, this, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        val v: View = d0_2.K(parent, R.layout.item_plan_detail_day, false)
        return ScreenViewHolder(v)
    }

    final override fun getItemCount(): Int {
        return dayCount
    }
}
