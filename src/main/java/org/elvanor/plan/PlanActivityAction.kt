/*
 * Sends a load-more request to the host activity that mode selects. Mode 0 schedules the next
 * collection page two seconds later, mode 1 reloads the plan list, and any other mode continues
 * the search.
 */
package org.elvanor.plan

import com.blankj.utilcode.util.ThreadUtils
import listener.LoadMoreListener
import org.elvanor.arch.base.BaseActivity

class PlanActivityAction constructor(private val activity: BaseActivity, private val mode: Int) : LoadMoreListener,
    com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    /** The refresh layout asks for the next page. */
    override fun onLoadMore(refreshLayout: com.scwang.smart.refresh.layout.api.RefreshLayout) = onAction()

    override fun onAction() {
        when(mode){
            // The activity must be the type that mode expects, or the cast throws
            // ClassCastException.
            0 -> ThreadUtils.runOnUiThreadDelayed(PlanCollectionRunnable(activity as PlanCollectionActivity, 1), 2000L)
            1 -> (activity as PlanListActivity).initData()
            else -> (activity as PlanSearchActivity).initData()
        }
    }
}
