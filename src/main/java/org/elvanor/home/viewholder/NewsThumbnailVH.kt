/*
 * Binds the thumbnail grid of a news section. setItemData records the section's type string in
 * modelType and passes the adapter a list trimmed to a per-type count. setUpRVLayoutManager sets
 * the grid's columns and span rules from the same type string. The item, header and layout
 * overrides all read modelType, so they only take the Attention path after setItemData has run.
 * Video items get their thumbnail URL through VideoApi, and other items build an image path from
 * ServerConfig.
 */
package org.elvanor.home.viewholder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import config.ServerConfig
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.home.R

class NewsThumbnailVH(view: View) : ThumbnailVH(view) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * Holds the type string of the last model passed to setItemData. It stays null until then, and
     * each Attention check below then takes its non-Attention branch.
     */
    var modelType: String? = null

    override fun bindVideoItem(
        holder: ScreenViewHolder?,
        title: String?,
        item: HomeNormalModel.ListBean,
        subtitle: String?,
        forceHd: Boolean
    ) {
        val publishTextView = holder?.findPublishDateTextView()
        publishTextView?.run { setText(AppUtils.formatDate(item.date)) }

        // A null modelType counts as no match, so with forceHd false and type "Attention-x" this
        // is still true.
        val useHd = forceHd || modelType?.contains("Attention") == true
        if ("video" == item.type) {
            // The URL comes back through a callback, which looks up the thumbnail view again when
            // it runs and uses the video default drawable as the fallback.
            VideoApi.loadThumbnail(
                item.videoId,
                { url -> holder?.findThumbnailView()?.loadImageWithDefaults(url, ArchR.drawable.ic_video_default) },
                useHd
            )
            val thumbnailView = holder?.findThumbnailView()
            thumbnailView?.run { duration = AppUtils.formatDuration(item.duration) }

            // Each branch passes its own int to the listener: 0 for video items, 1 for image items
            // and 2 for the header.
            holder?.itemView?.setOnClickListener(ThumbnailClickListener(item, this, 0))
        } else {
            holder?.findThumbnailView()?.let {
                // The path is built with the ld segment and switched to hd only afterwards. For
                // the "/ld/" replace to match, ServerConfig.imagePath must end with a slash.
                var imageModule = "https://media.example" + ServerConfig.imagePath + "ld/" + item.image
                if (useHd) {
                    // Switch from the low-resolution to the high-resolution image path
                    imageModule = imageModule.replace("/ld/", "/hd/")
                }

                it.loadImageWithDefaults(imageModule, ArchR.drawable.ic_placeholder_16_9, centerCrop = true)
                // Image items show no duration, so text left from an earlier video binding of a
                // reused view is cleared.
                it.duration = ""
            }
            holder?.itemView?.setOnClickListener(ThumbnailClickListener(item, this, 1))
        }
    }

    override fun bindVideoHeader(holder: ScreenViewHolder, headItem: HomeNormalModel.ListBean, headerTitle: String?) {
        super.bindVideoHeader(holder, headItem, headerTitle)
        holder.itemView.setOnClickListener(ThumbnailClickListener(headItem, this, 2))
    }

    /**
     * Attention sections return null for every item. Otherwise a non-null bean gets
     * item_thumbnail_title_date_header_lr on large screens and item_thumbnail_title_date_tb
     * elsewhere.
     */
    override fun getVideoLayoutRes(bean: HomeNormalModel.ListBean?): Int? {
        return if (modelType?.contains("Attention") == true) {
            null
        } else if (bean != null)
            if (AppUtils.isLargeScreen()) {
                R.layout.item_thumbnail_title_date_header_lr
            } else {
                R.layout.item_thumbnail_title_date_tb
            }
        else {
            null
        }
    }

    /**
     * Branch order matters here. Attention always wins, and any small screen then gets lr, so the
     * Interview check only decides on large screens.
     */
    override fun getHeaderLayoutRes(): Int {
        return when {
            modelType?.contains("Attention") == true -> R.layout.item_thumbnail_title_date_tb
            !AppUtils.isLargeScreen() -> R.layout.item_thumbnail_title_date_lr
            modelType?.contains("Interview") == true -> R.layout.item_thumbnail_title_date_tb
            else -> R.layout.item_thumbnail_title_date_lr
        }
    }

    override fun setItemData(dataModel: HomeNormalModel) {
        modelType = dataModel.type

        val type = dataModel.type
        val beanList = dataModel.list as MutableList<HomeNormalModel.ListBean>

        // Number of items shown for each news type
        val count = when {
            type.contains("Interview") -> 4
            type.contains("Society") || type.contains("Religion") || type.contains("Festival") -> if (AppUtils.isLargeScreen()) 5 else 4
            type.contains("Attention") -> 2
            else -> 0
        }

        val adapter = rv_list.adapter as ThumbnailVH.ThumbnailAdapter
        // Headers are turned off only for Attention sections, and take() returns the whole list
        // when it is shorter than count.
        adapter.updateData("", "", null, beanList.take(count), !type.contains("Attention"))
    }

    override fun setUpRVLayoutManager(model: BaseCategoryModel?) {
        // Interview sections use three columns, and every other type uses two, including a null
        // model.
        val spanCount = if (model?.type?.contains("Interview") == true) 3 else 2

        (rv_list.layoutManager as GridLayoutManager).spanCount = spanCount
        // Attention items each take one cell, so its two items sit side by side. Other types give
        // position 0 the full spanCount, so an Interview section shows one wide item and then a
        // row of three.
        if (model?.type?.contains("Attention") == true) {
            (rv_list.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        } else {
            // The first item takes the whole row
            (rv_list.layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) spanCount else 1
                }
            }
        }
    }
}
