package org.elvanor.plan.adapter

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.elvanor.video.player.BottomFragment

/** The player's bottom list's pull-to-refresh layout. */
val BottomFragment.refreshLayout: SmartRefreshLayout get() = com.facebook.appevents.cloudbridge.d_2.G(this)!!

/** Starts the refresh (the list reloads), or ends it. */
fun SmartRefreshLayout.setRefreshing(refreshing: Boolean) {
    if (refreshing) autoRefresh() else finishRefresh()
}
