/*
 * Binds a home section that shows one large header entry above a short grid of video or post
 * entries. onBind sets the grid to two columns on pad, where position 0 spans both. It then splits
 * a copy of the model's mergeList into a header and at most 4 (pad) or 3 (phone) items, and
 * attaches a new ThreeTruthsAdapter. The adapter binds each entry by its subtype. Video entries
 * get guessed YouTube thumbnails, and VideoService may then refine the title, summary and
 * thumbnail later. Post entries build an image URL from mediaPath, and all thumbnails are sized at
 * 16:9.
 */
package org.elvanor.home.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.d0_2
import app.tasks.TaskHolder
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeThreeTruthsData
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.home.R
import services.VideoService

/**
 * 三真理列表
 */
class ListWithHeaderVH(view: View) : BaseHomeViewHolder(view) {
    private var title: String? = null
    internal var subtitle: String? = null
    /**
     * Read by bindPostItem each time a post binds, so it has to be set before the list is
     * attached.
     */
    var mediaPath: String? = null

    override fun onBind(model: BaseCategoryModel?) {
        // This runs before the null check, so the grid is set up even for a null model; both casts
        // throw unless the list uses a GridLayoutManager.
        if (AppUtils.isPad()) {
            //pad版 使用grid 2列
            (getMainListView().layoutManager as GridLayoutManager).spanCount = 2
            (getMainListView().layoutManager as GridLayoutManager).spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // defaultSpan is 0, which is the adapter position of the header row.
                    return if (position == defaultSpan) 2 else 1// 标题item占俩
                }
            }
        }

        if (model == null) return
        val category = model.category
        // Throws ClassCastException for any model that is not a HomeThreeTruthsData.
        val item = model as HomeThreeTruthsData

        getModeTitleView().text = item.title
        title = item.title
        val mList = item.mergeList.toMutableList()
        val listView = getMainListView()
        val adapter = ThreeTruthsAdapter()
        // The first entry becomes the header and is removed from a copy of the model's mergeList
        // (a row bound again shows the same header); only the remaining entries feed the grid.
        if (mList != null && mList.isNotEmpty()) {
            val headerItem = mList.removeAt(0)
            adapter.headerItem = headerItem
            adapter.notifyItemChanged(0)
            // A mergeList of 6 on phone gives a header plus 3 items; if only 2 remain after the
            // header, take keeps just those 2.
            val count = if (AppUtils.isPad()) {
                4
            } else {
                3
            }
            adapter.replaceItems(mList.take(count).toMutableList())
        } else {
            adapter.replaceItems(mutableListOf())
        }
        // A new adapter replaces the old one on every bind, so no header or items carry over
        // between binds.
        listView.adapter = adapter

        val readMoreView = getReadMoreView()

        d0_2.a(arrayOf<View>(readMoreView), false) {
        }

    }

    companion object {
        const val defaultSpan = 0
    }

    /**
     * Header and item rows differ only in layout; both go through loadVideoData or bindPostItem,
     * with isHeader choosing size and image quality.
     */
    inner class ThreeTruthsAdapter : FastScreenListAdapter<HomeThreeTruthsData.ListBean>(null) {
        var headerItem: HomeThreeTruthsData.ListBean? = null
        override fun getItemLayoutId() = R.layout.item_thumbnail_title
        /**
         * Returning null when headerItem is unset makes the list have no header row at all.
         */
        override fun getHeaderLayoutId(): Int? {
            if (headerItem == null) return null
            return if (AppUtils.isPad()) R.layout.item_video_pad else R.layout.item_video_tb
        }

        /**
         * The holder must be non-null; entries of any other ListBean subtype leave the row as it
         * was.
         */
        override fun bindItem(holder: ScreenViewHolder?, item: HomeThreeTruthsData.ListBean) {
            if (item is HomeThreeTruthsData.VideoListBean) {
                loadVideoData(holder!!, item, false)
            } else if (item is HomeThreeTruthsData.PostListBean) {
                bindPostItem(holder!!, item, false)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Only view type 0 is affected, and only when AppUtils.isTopPaddingEnabled() is true.
            if (AppUtils.isTopPaddingEnabled() && viewType == 0) {
                d0_2.p0(SizeUtils.dp2px(14f), holder.itemView)
            }
            return holder
        }

        override fun onBindHeader(holder: ScreenViewHolder) {
            when (val bean = headerItem) {
                is HomeThreeTruthsData.VideoListBean -> loadVideoData(holder, bean, true)
                is HomeThreeTruthsData.PostListBean -> bindPostItem(holder, bean, true)
            }
        }

        fun bindPostItem(holder: ScreenViewHolder, bean: HomeThreeTruthsData.PostListBean, isHeader: Boolean) {
            holder.findTitleView().text = bean.title
            holder.findTitleView().maxLines = 4
            // All thumbnails use 16:9 and truncate to Int. On phone with ScreenUtils.getAppScreenWidth() = 1080, the
            // header is 1080 wide, and an item is 0.42 × 1080 = 453 wide and 453 × 9 / 16 = 254
            // high.
            val picWidth = if (isHeader) { // header
                if (AppUtils.isPad()) {
                    val dp = ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(72f)
                    (dp * 0.42).toInt()
                } else {
                    ScreenUtils.getAppScreenWidth()
                }
            } else { // commen item
                if (AppUtils.isPad()) {
                    // pad版是两列
                    val dp = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(72f)) / 2
                    (0.42f * dp).toInt()
                } else {
                    (0.42f * ScreenUtils.getAppScreenWidth()).toInt()
                }
            }
            val thumbnailView = holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
            thumbnailView.loadImage(
                "https://appserver.example${mediaPath}${if (isHeader) "hd" else "ld"}/${bean.image}",
                R.drawable.ic_placeholder_16_9,
                picWidth, picWidth * 9 / 16, true
            )

            holder.itemView.setOnClickListener {
            }
        }

        /**
         * On pad the header is 0.42 of the usable width and an item is 0.42 of half of it. With
         * 2000 usable pixels, the header is 840×472 and an item is 420×236. On phone the header
         * fills the screen width.
         */
        fun loadThumbnail(holder: ScreenViewHolder, isHeader: Boolean, hqThumbnailURL: String, thumbnailURL: String) {
            if (isHeader) {// header
                val width = if (AppUtils.isPad()) {
                    //pad版 使用grid 2列 并且header大小占比0.42
                    ((ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(72f)) * 0.42).toInt()
                } else {
                    //tb版 header非grid 整体，顾如下
                    ScreenUtils.getAppScreenWidth()
                }
                holder.iv_thumbnail.loadImage(hqThumbnailURL, R.drawable.ic_video_default, width, width * 9 / 16, true)
            } else { // common item
                val widthGrid = if (AppUtils.isPad()) {
                    // pad版 使用grid 2列
                    (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(72f)) / 2
                } else {
                    // tb版 common item非grid 整体，顾如下
                    ScreenUtils.getAppScreenWidth()
                }
                ((0.42f * widthGrid).toInt()).run {
                    holder.iv_thumbnail.loadImage(thumbnailURL, R.drawable.ic_video_default, this, this * 9 / 16, true)
                }
            }
        }

        fun loadVideoData(holder: ScreenViewHolder, bean: HomeThreeTruthsData.VideoListBean, loadHd: Boolean) {
            // Clears the image first, so a reused row does not keep the previous entry's picture
            // while the new one loads.
            holder.iv_thumbnail.loadImage("", R.drawable.ic_video_default) // 先清空图片

            val id = bean.videoId
            // Ids starting with Vimeo_ (any case), such as "vimeo_9", and all-digit ids such as
            // "12345" get no YouTube guess and wait for the fetch.
            if (!id.startsWith("Vimeo_", true) && !id.matches("^[0-9]+$".toRegex())) {
                val hqThumbnailURL = "http://img.youtube.com/vi/$id/hqdefault.jpg"
                val thumbnailURL = "http://img.youtube.com/vi/$id/mqdefault.jpg"
                loadThumbnail(holder, loadHd, hqThumbnailURL, thumbnailURL)
            }
            // If no VideoService is registered, nothing is fetched and the title and summary are
            // not set.
            val videoService = (TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?)

            videoService?.fetchVideo(id, { video ->
                if (holder.itemView.paddingTop == 0) {
                    // Called only when the row has no top padding yet.
                    d0_2.r0(SizeUtils.dp2px(8f), holder.itemView)
                }
                holder.findTitleView().text = video.title
                holder.iv_thumbnail.duration = video.duration
                // "Title\nLine one\nLine two" becomes "Line oneLine two".
                val description = video.description?.replace((video.title + '\n'), "")?.replace("\n", "")
                //描述信息 是标题去除后的
                if (!description.isNullOrEmpty()) {
                    holder.findTitleView().maxLines = 2
                    holder.findSummaryView()?.text = description
                    holder.findSummaryView()?.let { d0_2.w0(it) }
                } else {
                    holder.findTitleView().maxLines = 4
                    holder.findSummaryView()?.let { d0_2.E(it, true) }
                }
                // The fetched URLs replace any YouTube thumbnail loaded above.
                loadThumbnail(holder, loadHd, video.hqThumbnailURL, video.thumbnailURL)
            }, { code ->
                holder.iv_thumbnail.loadImage("", R.drawable.ic_video_default)
            })
            holder.itemView.setOnClickListener {
            }
        }
    }
}
