/*
 * Binds each PlanModel in the recommend row of the plan home screen. It shows the title, loads the
 * plan image with a 16:9 placeholder, and makes the whole row clickable.
 */
package org.elvanor.plan.adapter

import com.bumptech.glide.c_2
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR
import org.elvanor.plan.view.RecommendImageView

/**
 * PlanHomeAdapter builds this with its recommend list on a holder's first bind, and after that
 * refreshes it through replaceItems instead of building a new adapter.
 */
class RecommendAdapter(list: MutableList<PlanModel>) : FastScreenListAdapter<PlanModel>(list) {
    override fun getItemLayoutId(): Int {
        return PlanR.layout.item_plan_home_recommend
    }

    override fun onBind(holder: ScreenViewHolder?, item: PlanModel) {
        // A null holder throws here. ReminderAdapter returns early instead.
        holder!!
        c_2.R(holder).text = item.title
        val iv = holder.itemView.findViewById<RecommendImageView>(PlanR.id.iv_recommend)
        // The URL comes from item.image through getPlanImageUrl, and ic_placeholder_16_9 is passed
        // as the placeholder.
        AppUtils.loadImage(
            iv,
            com.bumptech.glide.AppUtils.getPlanImageUrl(item.image),
            R.drawable.ic_placeholder_16_9
        )
        // The last argument is 1 here and 0 in PlanListAdapter.
        holder.itemView.setOnClickListener(
            PlanModelClickListener(holder, item, 1)
        )
    }
}
