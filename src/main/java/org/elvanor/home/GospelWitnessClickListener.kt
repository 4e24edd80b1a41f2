/*
 * Reloads a list item's content when it is clicked. The loading, recycler and refresh views are
 * looked up from the holder at click time. Kind 0 goes to GospelWitnessListActivity.loadArticle,
 * and every other kind goes to loadVideo with false as its last argument.
 * GospelWitnessRefreshListener makes the same calls from a refresh but passes true.
 */
package org.elvanor.home

import android.view.View
import itemviews.findItemLoadingLayout
import itemviews.findItemRecyclerView
import itemviews.findItemRefreshLayout
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

class GospelWitnessClickListener(
        private val activity: GospelWitnessListActivity,
        private val holder: ScreenViewHolder,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val loadingLayout = holder.findItemLoadingLayout()
                val recyclerView = holder.findItemRecyclerView()
                val smartRefreshLayout = holder.findItemRefreshLayout()
                // The argument order differs from loadVideo: here the recycler view comes before
                // the loading layout, and the activity comes third.
                GospelWitnessListActivity.loadArticle(recyclerView, loadingLayout, activity, smartRefreshLayout)
            }
            else -> {
                val loadingLayout = holder.findItemLoadingLayout()
                val recyclerView = holder.findItemRecyclerView()
                val smartRefreshLayout = holder.findItemRefreshLayout()
                GospelWitnessListActivity.loadVideo(activity, loadingLayout, recyclerView, smartRefreshLayout, false)
            }

        }
    }
}
