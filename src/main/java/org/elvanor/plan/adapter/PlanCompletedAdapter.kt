/*
 * Shows completed plans in groups, one row per group. Each row shows a date taken from the group's
 * first plan and holds a nested list of that group's plans.
 */
package org.elvanor.plan.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.util.formatDate
import org.elvanor.plan.R

class PlanCompletedAdapter : FastScreenListAdapter<List<PlanEntity>>(null) {
    @get:JvmName("itemLayoutIdRes") val itemLayoutId: Int
        get() = R.layout.item_plan_complete_category
    override fun getItemLayoutId() = itemLayoutId

    /**
     * item must not be empty, because item[0] throws on an empty list. A recycled row that already
     * holds a PlanCompleteItemAdapter gets the new list submitted to that adapter instead of a new
     * adapter.
     */
    override fun onBind(holder: ScreenViewHolder?, item: List<PlanEntity>) {
        holder?.apply {
            itemView.findViewById<TextView>(R.id.tv_date).text = formatDate(item[0].finishDate)
            if (itemView.findViewById<RecyclerView>(R.id.rv_list).adapter == null) {
                val adapter = PlanCompleteItemAdapter()
                adapter.submitList(item)
                itemView.findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
            } else {
                val adapter = itemView.findViewById<RecyclerView>(R.id.rv_list).adapter
                (adapter as PlanCompleteItemAdapter).submitList(item)
            }
        }
    }
}
