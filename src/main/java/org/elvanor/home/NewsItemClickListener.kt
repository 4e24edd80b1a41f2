/*
 * Handles a tap on a news list item. Mode 0 plays the item's video, and any other mode opens the
 * article screen. Both branches then log the click with the item title and the activity's page
 * name, using an empty string when the name is null.
 */
package org.elvanor.home

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import org.elvanor.cag.app.serviceProvider.VideoServiceImpl
import services.BookService
import services.VideoService
import app.tasks.TaskHolder

class NewsItemClickListener(
    private val item: HomeNormalModel.ListBean,
    private val activity: NewsListActivity,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            // Playback needs a VideoService instance. When the lookup returns null, nothing plays,
            // but the click is still logged. A null videoId is sent as an empty string.
            0 -> {
                (TaskHolder.lookupInstance(VideoService::class.java))?.let {
                    (it as VideoServiceImpl).playNewsVideo(item.id.toString(), item.videoId ?: "")
                }
                AppUtils.logNewsVideoClick(activity.pageName ?: "", item.title)
            }

            else -> {
                (TaskHolder.lookupInstance(BookService::class.java))?.let {
                    // The article screen opens only when a BookService instance is found. The
                    // bundle carries the item id and its share value.
                    val bundle = Bundle()
                    bundle.putInt("id", item.id)
                    bundle.putString("share", item.share)
                    ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                }
                AppUtils.logNewsArticleClick(activity.pageName ?: "", item.title)
            }
        }
    }
}
