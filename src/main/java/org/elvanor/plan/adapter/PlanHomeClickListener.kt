/*
 * Handles taps on a category entry of the more-plans or more-books screens: it logs the category
 * title, then passes the row's context, categoryId and title to com.bumptech.glide.e.U. Both modes
 * run the same two calls.
 */
package org.elvanor.plan.adapter

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.PlanHomeModel
import org.elvanor.arch.util.AppUtils

class PlanHomeClickListener(val item : PlanHomeModel.ListBeanX,val holder : ScreenViewHolder,val mode : Int) : View.OnClickListener {
    /**
    更多计划/更多书籍界面事件监听
     **/
    override fun onClick(v: View?) {
        when(mode){
            0 -> {
                AppUtils.logPlanCategoryClick(item.title)
                com.bumptech.glide.e.U(holder.itemView.context, item.categoryId, item.title)
            }
            else -> {
                AppUtils.logPlanCategoryClick(item.title)
                com.bumptech.glide.e.U(holder.itemView.context, item.categoryId, item.title)
            }
        }
        
    }
}
