package org.elvanor.plan.adapter

import android.view.ViewGroup
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR
import org.elvanor.plan.view.ListVertImageView

open class PlanSearchListAdapter : PlanListAdapter() {

    /**
     * On tablets the image width is fixed to SizeUtils.dp2px(197F), set once per created holder.
     */
    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        if (AppUtils.isTablet()) {
            holder.itemView.findViewById<ListVertImageView>(PlanR.id.iv_list).layoutParams.width =
                SizeUtils.dp2px(197F)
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
            // Applied after the base bind, only on tablets. The q0 value is SizeUtils.dp2px(64F) when
            // ScreenUtils.isPortrait() holds, otherwise SizeUtils.dp2px(48F).
            if (ScreenUtils.isPortrait()) {
                holder?.itemView?.run { d0_2.q0(SizeUtils.dp2px(64F), this) }
            } else {
                holder?.itemView?.run { d0_2.q0(SizeUtils.dp2px(48F), this) }
            }
        }
    }

}
