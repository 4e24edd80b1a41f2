/*
 * Opens the plan detail screen for a PlanModel row with its id, title and image. Mode 0 only opens
 * it, and any other mode then also logs the click under the fixed category 推荐计划.
 */
package org.elvanor.plan.adapter

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.ProviderHub

class PlanModelClickListener(val holder: ScreenViewHolder,val item: PlanModel,val mode : Int) : View.OnClickListener {

    /**
     * 点击打开计划详情
     */
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                ProviderHub.openPlanDetail(holder.itemView.context, item.id, item.title, item.image)
            }
            else -> {
                ProviderHub.openPlanDetail(holder.itemView.context, item.id, item.title, item.image)
                AppUtils.logPlanClick(item.title, "推荐计划")
            }
        }
        
       
    }
}
