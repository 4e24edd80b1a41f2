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

/** The plan collect events, which the plan screens take from the shared download database. */
@Suppress("UNCHECKED_CAST")
internal val app.download.db.FileDownloadDatabase?.delegate: androidx.lifecycle.MutableLiveData<event.PlanEventMessage?>
    get() = this!!.delegate as androidx.lifecycle.MutableLiveData<event.PlanEventMessage?>

/** Clears (null) or sets the last event once it has been handled. */
internal fun androidx.lifecycle.MutableLiveData<event.PlanEventMessage?>.k(value: event.PlanEventMessage?) {
    setValue(value)
}
