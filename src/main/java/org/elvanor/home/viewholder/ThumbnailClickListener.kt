/*
 * Handles taps on a news thumbnail, with the mode chosen by the caller. Mode 0 plays the item's
 * video and turns a null video id into an empty string. Mode 1 opens the news article screen. Any
 * other value plays the video with the id as stored. Every branch logs the click with the holder's
 * section title and the item title, whether or not the service was found.
 */
package org.elvanor.home.viewholder

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.NewsArticleActivity
import services.BookService
import services.VideoService
import app.tasks.TaskHolder

class ThumbnailClickListener(
    val item: HomeNormalModel.ListBean,
    val holder: NewsThumbnailVH,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val videoService = TaskHolder.findService(VideoService::class.java) as VideoService?
                videoService?.playNewsVideo(item.id.toString(), item.videoId.orEmpty())
                AppUtils.logVideoClick(holder.sectionTitle, item.title)
            }
            1 -> {
                // The article screen opens only when a BookService is registered, and it receives
                // the item id and share value in a bundle.
                if (TaskHolder.findService(BookService::class.java) != null) {
                    val bundle = Bundle()
                    bundle.putInt("id", item.id)
                    bundle.putString("share", item.share)
                    ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
                }
                AppUtils.logArticleClick(holder.sectionTitle, item.title)
            }
            else -> {
                val videoService = TaskHolder.findService(VideoService::class.java) as VideoService?
                videoService?.playNewsVideo(item.id.toString(), item.videoId)
                AppUtils.logVideoClick(holder.sectionTitle, item.title)
            }
        }
    }
}
