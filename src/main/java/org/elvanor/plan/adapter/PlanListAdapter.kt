/*
 * Shows PlanModel items as rows of image, day count and title, each opening through a
 * PlanModelClickListener, and lays them out in a grid whose column count comes from getSpanCount
 * when the adapter is attached. Subclasses may change the column count but not the row layout or
 * the attach step, which are final.
 */
package org.elvanor.plan.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import extensions.findTitleView
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R as PlanR
import org.elvanor.plan.view.ListVertImageView

open class PlanListAdapter : FastScreenListAdapter<PlanModel>(null) {

    final override fun getItemLayoutId(): Int {
        return PlanR.layout.item_plan_home_list_vert
    }

    /**
     * Every field is set on each bind because holders are reused; a null holder skips the bind.
     */
    override fun onBind(holder: ScreenViewHolder?, item: PlanModel) {
        holder?.run {
            val iv = itemView.findViewById<ListVertImageView>(PlanR.id.iv_list)
            AppUtils.loadImage(
                iv,
                com.bumptech.glide.AppUtils.getPlanImageUrl(item.image),
                R.drawable.ic_placeholder_16_9
            )
            d0_2.w0(itemView.findViewById<TextView>(PlanR.id.tv_plan_days))
            // planDays is truncated with toInt before choosing the plural form of plan_total_day.
            itemView.findViewById<TextView>(PlanR.id.tv_plan_days).text =
                AppUtils.getQuantityString(R.plurals.plan_total_day, item.planDays.toInt())
            // The title is passed through j0 with SizeUtils.dp2px(4F), then constrained to sit above
            // tv_plan_days.
            d0_2.j0(SizeUtils.dp2px(4F), findTitleView())
            (findTitleView().layoutParams as ConstraintLayout.LayoutParams).bottomToTop =
                PlanR.id.tv_plan_days
            findTitleView()
                .text = item.title
            itemView.setOnClickListener(
                PlanModelClickListener(this, item, 0)
            )
        }

    }

    open fun getSpanCount() = if (AppUtils.isTablet()) 2 else 1

    /**
     * Replaces whatever layout manager the list had, on every attach, using the current
     * getSpanCount.
     */
    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, getSpanCount())
    }

}
