/*
 * Reacts to clicks on the story list screen according to mode. Modes 0 and 1 close the activity,
 * mode 2 retries loading the story, and any other mode opens the gallery with the story's images.
 * The retry and gallery paths read the activity's status view and storyModel rather than the
 * clicked view.
 */
package org.elvanor.home

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.more.GalleryActivity
import org.elvanor.router.model.AboutUsModel
import services.MoreService
import storyviews.DownloadRepository
import app.tasks.TaskHolder

class StoryToolbarClickListener(private val activity: StoryListActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.finish()
            }

            1 -> {
                activity.finish()
            }

            2 -> {
                // Only when NetworkUtils.isConnected() is true is loading shown and the story requested again. Otherwise the
                // network error view is shown.
                if (NetworkUtils.isConnected()) {
                    DownloadRepository.getStatusView(activity).showLoading()

                    activity.initData()

                } else {
                    DownloadRepository.getStatusView(activity).showNetworkError()
                }
            }

            else -> {

                // A missing model or image list counts as zero images, so the gallery is never
                // opened with an empty list.
                val realNum = activity.storyModel?.imageList?.size ?: 0

                if (realNum > 0) {
                    (TaskHolder.lookupInstance(MoreService::class.java))?.let {
                        // Each image becomes a gallery entry holding its picName and an empty
                        // second field. The gallery opens only when a MoreService instance is
                        // found.
                        val bills =
                            activity.storyModel!!.imageList.map { AboutUsModel.AboutImageBean.ChurchLifeBean(it.picName, "") }
                        val bundle = Bundle()
                        bundle.putParcelableArrayList(
                            "dataList",
                            bills as ArrayList<AboutUsModel.AboutImageBean.ChurchLifeBean>
                        )
                        ActivityUtils.startActivity(bundle, GalleryActivity::class.java)
                    }
                }
            }
        }
    }
}
