/*
 * Lists the plans of one category either as a grid or as a single row, and chooses the item layout
 * by the attached layout manager. onAttachedToRecyclerView stores the RecyclerView that
 * getItemLayoutId reads, so rows can only be laid out after the adapter is attached. Each row
 * shows the title, the plan image with a 16:9 placeholder, the day count when its layout has that
 * view, and a PlanCollectClickListener.
 */
package org.elvanor.plan.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.R

class ListAdapter
    (val category: String, list: List<PlanModel>)
    : FastScreenListAdapter<PlanModel>(list) {

    var recyclerView: RecyclerView? = null

    override fun getItemLayoutId(): Int {
        // A GridLayoutManager selects the vertical item layout, and any other manager selects the
        // horizontal one.
        return if (recyclerView!!.layoutManager is GridLayoutManager) {
            R.layout.item_plan_home_list_vert
        }
        else {
            R.layout.item_plan_home_list_hori
        }
    }

    override fun bindItem(holder: ScreenViewHolder?, item: PlanModel) {
        holder ?: return
        c_2.R(holder).text = item.title
        val iv: ImageView = holder.itemView.findViewById(R.id.iv_list)
        AppUtils.loadImage(iv, com.bumptech.glide.AppUtils.getPlanImageUrl(item.image), org.elvanor.arch.R.drawable.ic_placeholder_16_9)
        val tv: TextView? = holder.itemView.findViewById(R.id.tv_plan_days)
        if (tv != null) {
            // planDays must be non-null. Its value chooses the plural form of the total-days text.
            tv.text = AppUtils.getQuantityString(
                org.elvanor.arch.R.plurals.plan_total_day, item.planDays!!.toInt()
            )
        }
        holder.itemView.setOnClickListener(PlanCollectClickListener(item, this, holder))
        // Only tablets adjust the row. Landscape passes 4dp and 12dp, converted to pixels, to
        // d0_2.n0 and d0_2.j0. Portrait passes 0 to both, and phones call neither.
        if (AppUtils.isTablet()) {
            if (ScreenUtils.isLandscape()) {
                d0_2.n0(SizeUtils.dp2px(4f), c_2.R(holder))
                d0_2.j0(SizeUtils.dp2px(12f), holder.itemView.findViewById<TextView>(R.id.tv_plan_days))
            }
            else {
                d0_2.n0(0, c_2.R(holder))
                d0_2.j0(0, holder.itemView.findViewById<TextView>(R.id.tv_plan_days))
            }
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }
}
