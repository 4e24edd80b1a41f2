package org.elvanor.plan

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

// Short call forms that the plan screens use for the refresh layout (as the video screens do).

/** Ends a page load; more pages may follow. */
internal fun SmartRefreshLayout.i() {
    finishLoadMore()
}

/** Ends a page load after the last page. */
internal fun SmartRefreshLayout.k() {
    finishLoadMoreWithNoMoreData()
}

/** Loads the next page when the list is pulled up at its end. */
internal fun SmartRefreshLayout.t(listener: OnLoadMoreListener) {
    setOnLoadMoreListener(listener)
}
