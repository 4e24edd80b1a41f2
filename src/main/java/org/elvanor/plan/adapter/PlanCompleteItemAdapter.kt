package org.elvanor.plan.adapter

import captions.findTitleView
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.util.cover
import org.elvanor.plan.PlanHomeFragment
import org.elvanor.plan.R
import org.elvanor.plan.view.ListVertImageView
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

/**
 * The completed plans of one finishing date: each row shows the plan's cover and title and opens
 * the plan, as a collected plan's row does.
 */
class PlanCompleteItemAdapter : FastScreenListAdapter<PlanEntity>(null) {
    override fun getItemLayoutId() = R.layout.item_plan_complete

    override fun onBind(holder: ScreenViewHolder?, item: PlanEntity) {
        holder?.apply {
            PlanHomeFragment.cachedHomeModel.cover(
                itemView.findViewById<ListVertImageView>(R.id.iv_list),
                com.bumptech.glide.AppUtils.getPlanImageUrl(item.imageName),
                org.elvanor.arch.R.drawable.ic_placeholder_2_1
            )
            findTitleView().text = item.title
            itemView.setOnClickListener(com.lapism.searchview.a_2(28, this, item))
        }
    }
}
