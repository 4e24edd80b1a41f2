/*
 * Handles two actions on LifeWitnessListActivity, chosen by kind. Kind 0 reloads the current tag's
 * content: loadVideos when the tag is "All_Videos", and otherwise a LoadArticleRequest handed to
 * e.N. Any other kind opens LifeWitnessTagListActivity for a result, passing the tag list, the
 * current tag and the title.
 */
package org.elvanor.home

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.bumptech.glide.e
import views.findLoadingLayout
import views.findRecyclerView
import views.findRefreshLayout

class LifeWitnessClickListener(
        private val activity: LifeWitnessListActivity,
        private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                when (activity.currentTag) {
                    "All_Videos" -> {
                        // The last argument is false here, while LifeWitnessRefreshListener makes
                        // the same call with true.
                        activity.loadVideos(activity.findLoadingLayout(), activity.findRecyclerView(), activity.findRefreshLayout(), false)
                    }
                    else -> e.N(LoadArticleRequest(false, activity.findRecyclerView(), activity.findLoadingLayout(), activity, activity.findRefreshLayout()))
                }
            }
            else -> {
                // tagList must actually be a MutableList<String> or this cast throws
                // ClassCastException; null and empty entries are dropped.
                val tags = (activity.tagList as MutableList<String>).filter {
                    !it.isNullOrEmpty()
                }.toMutableList()
                // An empty string always comes first, so tagList ["a", "", "b"] with a non-empty
                // playlist id becomes ["", "a", "b", "All_Videos"].
                tags.add(0, "")
                // the "All_Videos" tag is only offered when a playlist is present
                if (!activity.playlistId.value.isNullOrEmpty()) tags.add(tags.size, "All_Videos")
                val titleText = activity.titleText
                val tag = activity.currentTag
                Bundle().apply {
                    putStringArrayList("list", ArrayList(tags))
                    putString("currentTag", tag)
                    putString("title", titleText)
                }.let {
                    // Request code 20 is the code that comes back with the result when the tag
                    // list activity returns.
                    ActivityUtils.startActivityForResult(it, activity, LifeWitnessTagListActivity::class.java, 20)
                }
            }
        }
    }

}
