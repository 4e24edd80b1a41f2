/*
 * Repeats LifeWitnessClickListener's reload as a RefreshCallback, with kind choosing the host
 * type. Kind 0 treats the activity as a LifeWitnessListActivity and reloads videos or articles
 * according to its current tag. Any other kind treats it as a NewsListActivity and hands e.N a
 * GetDataRequest for its type.
 */
package org.elvanor.home

import com.bumptech.glide.e
import refresh.RefreshCallback
import org.elvanor.arch.base.BaseActivity
import views.findLoadingLayout
import views.findRecyclerView
import views.findRefreshLayout

class LifeWitnessRefreshListener(private val activity: BaseActivity, private val kind: Int) : RefreshCallback {

    override fun onRefresh() {
        when (kind) {
            0 -> {
                // The activity passed in must match kind, or this cast throws ClassCastException
                // when the refresh fires.
                val lifeWitnessActivity = activity as LifeWitnessListActivity
                when (lifeWitnessActivity.currentTag) {
                    "All_Videos" -> {
                        lifeWitnessActivity.loadVideos(lifeWitnessActivity.findLoadingLayout(), lifeWitnessActivity.findRecyclerView(), lifeWitnessActivity.findRefreshLayout(), true)
                    }
                    else -> {
                        e.N(LoadArticleRequest(false, lifeWitnessActivity.findRecyclerView(), lifeWitnessActivity.findLoadingLayout(), lifeWitnessActivity, lifeWitnessActivity.findRefreshLayout()))
                    }
                }
            }
            else -> {
                val newsActivity = activity as NewsListActivity
                e.N(GetDataRequest(newsActivity.type, newsActivity))
            }
        }
    }
}
