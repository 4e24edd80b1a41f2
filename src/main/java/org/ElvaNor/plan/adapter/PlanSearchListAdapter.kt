package org.elvanor.plan.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.d0_2
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR
import org.elvanor.plan.view.ListVertImageView

open class PlanSearchListAdapter : PlanListAdapter() {

    /**
     * On tablets the image width is fixed to d0_2.h(197F), set once per created holder.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (AppUtils.isTablet()) {
            holder.itemView.findViewById<ListVertImageView>(PlanR.id.iv_list).layoutParams.width =
                d0_2.h(197F)
        }
        return holder
    }

    /**
     * Forces a single column even on tablets, because the base onAttachedToRecyclerView reads this
     * value.
     */
    final override fun getSpanCount(): Int {
        return 1
    }

    final override fun onBind(holder: ScreenViewHolder?, item: PlanModel) {
        super.onBind(holder, item)
        if (AppUtils.isTablet()) {
            // Applied after the base bind, only on tablets. The q0 value is d0_2.h(64F) when
            // d0_2.T() holds, otherwise d0_2.h(48F).
            if (d0_2.T()) {
                holder?.itemView?.run { d0_2.q0(d0_2.h(64F), this) }
            } else {
                holder?.itemView?.run { d0_2.q0(d0_2.h(48F), this) }
            }
        }
    }

}
