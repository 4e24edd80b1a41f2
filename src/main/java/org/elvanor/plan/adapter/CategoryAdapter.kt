/*
 * Binds plan category rows. Each row gets the item title, a diagonal two-colour gradient built
 * from the item's start and end colour strings, and a click listener built by a_2 from code 26,
 * the holder and the item.
 */
package org.elvanor.plan.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.bumptech.glide.c_2
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.plan.R
import org.elvanor.plan.view.CategoryImageView

class CategoryAdapter(list: MutableList<PlanHomeModel.CategoryBean>) :
    FastScreenListAdapter<PlanHomeModel.CategoryBean>(list) {

    override fun getItemLayoutId(): Int {
        return R.layout.item_plan_home_list_category
    }

    override fun bindItem(holder: ScreenViewHolder?, item: PlanHomeModel.CategoryBean) {
        holder ?: return
        c_2.R(holder).text = item.title

        val iv: CategoryImageView = holder.itemView.findViewById(R.id.iv_category)
        // Each end of the gradient falls back to the same default colour on its own when its
        // string is null, blank or rejected by Color.parseColor. One bad value therefore does not
        // discard the other.
        var colorStart = -0x393228
        if (!item.colorStart.isNullOrBlank()) {
            colorStart = try {
                Color.parseColor(item.colorStart)
            } catch (e: Exception) {
                e.printStackTrace()
                -0x393228
            }
        }
        var colorEnd = -0x393228
        if (!item.colorEnd.isNullOrBlank()) {
            colorEnd = try {
                Color.parseColor(item.colorEnd)
            } catch (e: Exception) {
                e.printStackTrace()
                -0x393228
            }
        }

        // The gradient runs from colorStart at the top left to colorEnd at the bottom right.
        val d: Drawable = GradientDrawable(GradientDrawable.Orientation.TL_BR, intArrayOf(colorStart, colorEnd))
        iv.setImageDrawable(d)
        iv.requestLayout()
        iv.invalidate()
        holder.itemView.setOnClickListener(com.lapism.searchview.a_2(26, holder, item))
    }
}
