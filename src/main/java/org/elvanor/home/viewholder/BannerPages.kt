package org.elvanor.home.viewholder

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.tasks.TaskHolder
import com.blankj.utilcode.util.ActivityUtils
import com.zhouwei.mzbanner.holder.MZViewHolder
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.book.NewsArticleActivity
import org.elvanor.home.R
import services.BookService
import services.VideoService

/**
 * The pages of a home news banner: how each is made, and what a tap opens (a video plays, any
 * other item opens as a news article).
 */
object BannerPages {

    private fun pages(holder: MZBannerVH): ArrayList<HomeNormalModel.ListBean> =
        ArrayList((holder.model as? HomeNormalModel)?.list.orEmpty())

    @JvmStatic
    fun createViewHolder(holder: MZBannerVH): MZViewHolder<HomeNormalModel.ListBean> {
        val binder = BannerItemBinder(holder)
        return object : MZViewHolder<HomeNormalModel.ListBean> {
            override fun createView(context: Context): View =
                LayoutInflater.from(context).inflate(R.layout.item_banner, null).also {
                    binder.thumbnailView = it.findViewById<CustomThumbnailView>(R.id.banner_image)
                    binder.dateView = it.findViewById<TextView>(R.id.tv_banner_date)
                    binder.titleView = it.findViewById<TextView>(R.id.tv_banner_title)
                    binder.tagView = it.findViewById<TextView>(R.id.tv_banner_tag)
                }

            override fun onBind(context: Context, position: Int, data: HomeNormalModel.ListBean) =
                binder.bind(context, position, pages(holder))
        }
    }

    @JvmStatic
    fun openPage(holder: MZBannerVH, position: Int) {
        val item = pages(holder).getOrNull(position) ?: return
        if (item.type == "video") {
            TaskHolder.lookupInstance(VideoService::class.java)?.playNewsVideo(item.id.toString(), item.videoId)
        } else if (TaskHolder.lookupInstance(BookService::class.java) != null) {
            val bundle = Bundle()
            bundle.putInt("id", item.id)
            bundle.putString("share", item.share)
            ActivityUtils.startActivity(bundle, NewsArticleActivity::class.java)
        }
    }
}
