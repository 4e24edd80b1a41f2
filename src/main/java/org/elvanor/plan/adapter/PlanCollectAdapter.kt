/*
 * Shows each collected plan as a row with its image, title and day count, and hooks the row and
 * its delete controls up to click listeners built from this adapter and the plan. The row layout
 * comes from item_plan_collection through getItemLayoutId. deletePlan is open, so a subclass can
 * change how a plan leaves the collection.
 */
package org.elvanor.plan.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import captions.findTitleView
import carbon.widget.ImageView
import app.dao.updatePlan
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.PlanEntity
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.util.cover
import org.elvanor.arch.util.getString
import org.elvanor.arch.util.isOnePane
import org.elvanor.plan.PlanHomeFragment
import org.elvanor.plan.R
import org.elvanor.plan.view.ListVertImageView

open class PlanCollectAdapter() : FastScreenListAdapter<PlanEntity>(null) {
    @get:JvmName("itemLayoutIdRes") val itemLayoutId: Int
        get() = R.layout.item_plan_collection
    final override fun getItemLayoutId() = itemLayoutId

    /**
     * A null holder binds nothing, because every step runs inside holder?.apply.
     */
    final override fun onBind(holder: ScreenViewHolder?, item: PlanEntity) {
        holder?.apply {
            val ivList: ListVertImageView = itemView.findViewById(R.id.iv_list)
            PlanHomeFragment.cachedHomeModel.cover(
                ivList,
                com.bumptech.glide.AppUtils.getPlanImageUrl(item.imageName),
                org.elvanor.arch.R.drawable.ic_placeholder_2_1
            )
            findTitleView().text = item.title
            itemView.findViewById<TextView>(R.id.tv_plan_days).text =
                getString(org.elvanor.arch.R.plurals.plan_total_day, item.planDays)
            var bgView: View? = null
            // In one-pane mode only root_layout takes the row click. Otherwise the whole itemView
            // takes it.
            if (isOnePane) {
                bgView = itemView.findViewById<ConstraintLayout>(org.elvanor.plan.R.id.root_layout)
            } else {
                bgView = itemView
            }
            bgView?.setOnClickListener(com.lapism.searchview.a_2(28, this, item))

            // Both delete controls are looked up with safe calls, so a layout without tv_delete or
            // iv_delete just gets no listener for that control.
            itemView.findViewById<TextView>(org.elvanor.plan.R.id.tv_delete)
                ?.setOnClickListener(com.lapism.searchview.a_2(29, this@PlanCollectAdapter, item))

            itemView.findViewById<ImageView?>(org.elvanor.plan.R.id.iv_delete)
                ?.setOnClickListener(
                    PlanCollectClickListener(this, this@PlanCollectAdapter, item)
                )
        }
    }

    /**
     * Writes the plan back through updatePlan with its id, title, image name and day count
     * unchanged and false as the last argument. No row is removed here.
     */
    open fun deletePlan(listBean: PlanEntity) {
        val planDao = PlanDatabase.instance.getPlanContentDao()
        planDao.updatePlan(listBean.id, listBean.title, listBean.imageName, listBean.planDays, false)
    }
}
