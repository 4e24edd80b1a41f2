/*
 * Runs the same per-item reload as GospelWitnessClickListener, but as a RefreshCallback. onRefresh
 * finds the loading, recycler and refresh views in the holder, then sends kind 0 to loadArticle
 * and any other kind to loadVideo.
 */
package org.elvanor.home

import itemviews.findItemLoadingLayout
import itemviews.findItemRecyclerView
import itemviews.findItemRefreshLayout
import refresh.RefreshCallback
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

class GospelWitnessRefreshListener(
        private val activity: GospelWitnessListActivity,
        private val holder: ScreenViewHolder,
        private val kind: Int
) : RefreshCallback {

    override fun onRefresh() {
        when (kind) {
            0 -> {
                val loadingLayout = holder.findItemLoadingLayout()
                val recyclerView = holder.findItemRecyclerView()
                val smartRefreshLayout = holder.findItemRefreshLayout()
                GospelWitnessListActivity.loadArticle(recyclerView, loadingLayout, activity, smartRefreshLayout)
            }
            else -> {
                val loadingLayout = holder.findItemLoadingLayout()
                val recyclerView = holder.findItemRecyclerView()
                val smartRefreshLayout = holder.findItemRefreshLayout()
                // Passing true is the only difference from the click path, which gives false for
                // this last argument.
                GospelWitnessListActivity.loadVideo(activity, loadingLayout, recyclerView, smartRefreshLayout, true)
            }

        }
    }
}
