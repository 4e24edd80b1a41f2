/*
 * Runs one paging step for a plan collection screen. Mode 0 only calls k() on the refresh layout.
 * Any other mode advances pageIndex, appends that page to plans and updates the adapter, and on
 * the last page it also calls k().
 */
package org.elvanor.plan

import com.scwang.smart.refresh.layout.SmartRefreshLayout

class PlanCollectionRunnable(private val activity: PlanCollectionActivity,
                             private val mode: Int) : Runnable {
    override fun run() {
        when(mode){
            0 -> {
                activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).k()
            }
            else -> {
                //加载更多
                ++activity.pageIndex
                activity.plans.addAll(activity.getCurrentPage())
                activity.updateAdapter()

                // Example: with pageCount 3, pageIndex reaches 2 on the second load-more, and 2 >=
                // 2 matches.
                if (activity.pageIndex >= activity.pageCount - 1) {
                    activity.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout).k()
                }

                activity.refreshPlans()
            }

        }
    }
}
