/*
 * Handles two kinds of plan row clicks, chosen by which constructor built the listener. The entity
 * constructor sets mode 0: a click opens a three-dot popup whose delete entry calls deletePlan on
 * the given adapter for that PlanEntity. The model constructor sets mode 1: a click logs the plan
 * title with the list's category, then opens plan detail with the model's id, title and image.
 */
package org.elvanor.plan.adapter

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.ProviderHub
import razerdp.custom.ThreeDotListPopup

class PlanCollectClickListener : View.OnClickListener {
    
    val mode : Int
    val holder: ScreenViewHolder
    /**
     * target and item are typed Any so both constructors can share them, and onClick casts them
     * back by mode.
     */
    val target : Any
    val item : Any
    
    constructor(holder: ScreenViewHolder,target: PlanCollectAdapter, item: PlanEntity) {
        mode = 0
        this.holder = holder
        this.target = target
        this.item = item
    }
    
    constructor(target: PlanModel,item: ListAdapter,holder: ScreenViewHolder){
        mode = 1
        this.target = target
        this.item = item
        this.holder = holder
    }
    /**
     * 三个点的点击事件 弹出删除计划菜单
     * 点击跳转计划详情
     */
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                ThreeDotListPopup(holder.itemView.context, arrayOf(com.google.android.gms.measurement.internal.a_2.g(R.string.app_delete, "activityOrAppContext.getString(resId)")), { (target as PlanCollectAdapter).deletePlan(item as PlanEntity) }).w(v)
            }
            else -> {
                AppUtils.logPlanClick(((target as PlanModel)).title, ((item as ListAdapter)).category)
                ProviderHub.openPlanDetail(holder.itemView.context, target.id, target.title,target.image)
            }
        }
       
    }
}
