// SmartRefreshLayout's load-more listener set from the app's refresh callback (the served
// refresh-layout-kernel 2.0.6 takes an OnLoadMoreListener).
package com.scwang.smart.refresh.layout

/** Sets what runs on a load-more, given as the app's refresh callback. */
fun SmartRefreshLayout.setOnLoadMoreListener(callback: refresh.RefreshCallback) = setOnLoadMoreListener { callback.onRefresh() }
