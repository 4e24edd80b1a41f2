// SmartRefreshLayout's members under the short names the app calls them by (the served
// refresh-layout-kernel 2.0.6 holds them under their long names).
package com.scwang.smart.refresh.layout

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener

/** Ends a load-more. */
fun SmartRefreshLayout.i() = finishLoadMore()

/** Ends a load-more and marks that no more data follows. */
fun SmartRefreshLayout.k() = finishLoadMoreWithNoMoreData()

/** Sets whether no more data follows (false after a reset). */
fun SmartRefreshLayout.s(noMoreData: Boolean) = setNoMoreData(noMoreData)

/** Sets what runs on a load-more. */
fun SmartRefreshLayout.t(listener: OnLoadMoreListener) = setOnLoadMoreListener(listener)

/** Sets what runs on a load-more, given as the app's refresh callback. */
fun SmartRefreshLayout.t(callback: refresh.RefreshCallback) = setOnLoadMoreListener { callback.onRefresh() }
