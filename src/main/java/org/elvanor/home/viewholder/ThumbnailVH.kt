/*
 * Builds one home-screen block: a title, a "read more" action and a RecyclerView list mixing the
 * model's own entries with videos from a playlist. bind sets the title and hands the model's list
 * to setItemData. setItemData loads the playlist into the shared playlistCache and re-binds when
 * the fetch returns. bindAdapterData picks how many entries to show and whether the list has a
 * header item. ThumbnailAdapter.updateData merges the playlist videos with those entries, and the
 * adapter draws each row through bindVideoItem or bindVideoHeader.
 */
package org.elvanor.home.viewholder

import android.view.View
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import api.ApiService
import api.baseUrl

import com.blankj.utilcode.util.ThreadUtils
import listeners.ItemClickAction

import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomeNormalModel.ListBean
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.formatDuration
import org.elvanor.arch.util.isPad
import org.elvanor.arch.util.isPhone
import org.elvanor.arch.util.parseToString
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.home.R
import org.elvanor.plan.findThumbnailView
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

import app.tasks.TaskHolder
import services.VideoService
import views.getMainListView
import views.getModeTitleView
import views.getReadMoreView

open class ThumbnailVH(itemView: View) : BaseHomeViewHolder(itemView) {

    var listener: (() -> Unit)? = null

    internal var sermonImagePath: String = ""
    internal var categoryPath: String = ""
    internal var defaultImagePath: String = ""

    var imageBaseUrl = ""

    var lastVideoId = ""
    var lastPlaylistId = ""

    var sectionTitle = ""

    /** The listen page's css path, set before bind. */
    var cssURL: String = ""

    /** The name an article opened from this block is shown under: the block's title. */
    val pageName: String
        get() = sectionTitle

    companion object {
        /**
         * Shared by every holder and keyed by playlist id. A key being present means a fetch for
         * that playlist has already started, so other binds of the same playlist do not fetch it
         * again.
         */
        val playlistCache = LinkedHashMap<String, PlaylistData>()
    }

    /**
     * The model must be a HomeNormalModel, since the cast throws for any other type. A fresh
     * adapter is set on each bind, and the fetch callbacks in setItemData compare against it to
     * tell whether the holder has been rebound since.
     */
    final override fun bind(model: BaseCategoryModel?) {
        if (isPad()) {
            setUpRVLayoutManager(model)
        }
        getMainListView().adapter = ThumbnailAdapter()
        model?.let {
            with(it as HomeNormalModel) {
                // When emptyValue is "soul", the title is skipped and tag is always shown;
                // otherwise title is used, falling back to tag when it is null.
                getModeTitleView().text = (if (emptyValue == "soul") null else title) ?: tag
                sectionTitle = (if (emptyValue == "soul") null else title) ?: tag

                setItemData(this)
                getReadMoreView().setOnClickListener(ActionClickListener(model, 15, this@ThumbnailVH, model))
            }
        }
    }

    open fun bindVideoItem(
        holder: ScreenViewHolder?,
        category: String?,
        item: ListBean,
        playListId: String?,
        firstItem: Boolean
    ) {
        // The image path depends on context. sermonImagePath is used whenever emptyValue is
        // neither "gospel" nor "home", or the category is Sermon or Feature-articles; otherwise
        // defaultImagePath is used.
        val cardWidth = thumbnailWidth(firstItem)
        val imagePath =
            if ((emptyValue != "gospel" && emptyValue != "home") || category == "Sermon" || category == "Feature-articles") {
                sermonImagePath
            } else {
                defaultImagePath
            }
        // Entries with a videoId load their image URL directly and show the formatted duration.
        // Other entries build an API URL and clear the duration. Both get a 16:9 height through
        // integer division, so a width of 1080 gives 607.
        if (!item.videoId.isNullOrEmpty()) {
            holder?.findThumbnailView()?.also { ctv ->
                ctv.loadImage(
                    item.image,
                    org.elvanor.arch.R.drawable.ic_video_default,
                    cardWidth,
                    cardWidth * 9 / 16
                )
                ctv.duration = formatDuration(item.duration)
            }
        } else {
            holder?.findThumbnailView()?.also { itv ->
                itv.loadApiImage(
                    "${ApiService.instance.baseUrl}${imagePath}ld/${item.image}".let {
                        // The first item gets the "hd" variant by swapping every "/ld/" in the
                        // URL. This matches only when a slash comes before "ld", such as when
                        // imagePath ends in "/".
                        if (firstItem) it.replace("/ld/", "/hd/") else it
                    },
                    org.elvanor.arch.R.drawable.ic_placeholder_16_9,
                    cardWidth,
                    cardWidth * 9 / 16,
                    useAPI = true
                )
                itv.duration = ""
            }
        }

        holder?.itemView?.setOnClickListener(
            ItemClickAction(
                item,
                category,
                this,
                playListId,
                5
            )
        )
    }

    open fun bindVideoHeader(
        holder: ScreenViewHolder,
        headItem: ListBean,
        playlistId: String?
    ) {
        val imageW = thumbnailWidth(true)
        val itemView = holder.itemView
        val tvTitle: TextView = itemView.findViewById(R.id.tv_title)
        val tvSummary: TextView? = itemView.findViewById(R.id.tv_summary)
        tvTitle.text = headItem.title

        // The summary is the content with the leading "title\n" removed and all newlines stripped.
        // An empty result lets the title take 4 lines; otherwise the title is capped at 2 lines
        // and the summary is filled in.
        val desc = headItem.content.replace(
            "${headItem.title}\n",
            ""
        ).replace("\n", "")
        if (desc.isEmpty()) {
            tvTitle.maxLines = 4
            tvSummary?.let { d0_2.E(it, true) }
        } else {
            tvTitle.maxLines = 2
            tvSummary?.text = desc
            tvSummary?.let { d0_2.w0(it) }
        }

        itemView.findViewById<TextView>(R.id.tv_publish_date)?.text =
            headItem.date.parseToString()

        itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).also { view ->
            view.duration = formatDuration(headItem.duration)

            // The image loads once VideoApi hands back a URL for headItem.videoId, using the same
            // 16:9 size as a first item.
            VideoApi.loadThumbnail(headItem.videoId, { url ->
                view.loadImage(
                    url,
                    org.elvanor.arch.R.drawable.ic_video_default,
                    imageW,
                    imageW * 9 / 16
                )
            }, true)
        }

        itemView.setOnClickListener(ActionClickListener(headItem, 14, playlistId, this))
    }

    /**
     * The layout depends only on the device type. A null bean yields null, which is what
     * getHeaderLayoutId returns when there is no headItem.
     */
    open fun getVideoLayoutRes(bean: ListBean?): Int? {
        return bean?.let {
            if (isPad()) R.layout.item_video_pad else R.layout.item_video_tb
        }
    }

    open fun getHeaderLayoutRes(): Int {
        return R.layout.item_thumbnail_title
    }


    /**
     * Shows an optional headItem as the header, followed by the items passed to replaceItems. The
     * header uses the video layout, while ordinary items use getHeaderLayoutRes.
     */
    inner class ThumbnailAdapter : FastScreenListAdapter<ListBean>(null) {

        var category: String? = ""
        var playlistId: String? = null
        var headItem: ListBean? = null

        override fun getHeaderLayoutId(): Int? {
            return getVideoLayoutRes(headItem)
        }

        override fun onBindHeader(holder: ScreenViewHolder) {
            // A header without a videoId is drawn like a first list item. A header with a videoId
            // gets the full video header treatment. A null playlistId is passed on as "".
            headItem?.let { item ->
                if (item.videoId.isNullOrEmpty()) {
                    holder.itemView.apply {
                        findViewById<TextView>(R.id.tv_summary)?.text = item.content
                        findViewById<TextView>(R.id.tv_title).text = item.title
                    }.also {
                        bindVideoItem(holder, category, item, playlistId ?: "", true)
                    }
                } else {
                    bindVideoHeader(holder, item, playlistId ?: "")
                }
            }
        }

        override fun getItemLayoutId(): Int {
            return getHeaderLayoutRes()
        }

        override fun bindItem(holder: ScreenViewHolder?, item: ListBean) {
            holder?.itemView?.also {
                // A row counts as a first item only when its layoutPosition is 0, which decides
                // its width and the hd image.
                bindVideoItem(
                    holder, category, item, playlistId ?: "",
                    holder.layoutPosition == 0
                )
                it.findViewById<TextView>(R.id.tv_title)?.text = item.title
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // For view type 0 on phones, the pixel size of 14dp is passed to d0_2.p0 together with
            // the item view.
            if (isPhone() && viewType == 0) {
                val padding16 = SizeUtils.dp2px(14f)
                d0_2.p0(padding16, holder.itemView)
            }
            return holder
        }

        fun updateData(
            category: String?,
            playlistId: String?,
            videos: List<Video>?,
            dataList: List<ListBean>,
            horizontal: Boolean
        ) {
            this.category = category
            this.playlistId = playlistId
            // Each video is turned into a ListBean. Only the first one uses the high-quality
            // thumbnail.
            val videoList = videos?.mapIndexed { i, video ->
                return@mapIndexed ListBean().apply {
                    videoId = video.id
                    image = (if (i == 0) video.hqThumbnailURL else video.thumbnailURL)
                    content = video.description?.let {
                        it.replace("${video.title}\n", "").replace("\n", "")
                    } ?: ""
                    // Durations in "m:s" or "h:m:s" form become seconds, so "1:02:03" gives 3723
                    // and "4:05" gives 245. Any other number of parts gives 0, and a part that is
                    // not a number makes toInt throw.
                    duration = video.duration
                        .split(":")
                        .let { time ->
                            when (time.size) {
                                2 -> time[0].toInt() * 60 + time[1].toInt()
                                3 -> time[0].toInt() * 60 * 60 + time[1].toInt() * 60 + time[2].toInt()
                                else -> 0
                            }
                        }
                    title = video.title
                    type = "video"
                }
            } ?: emptyList()
            // Sets the target count: 7 entries on pads, 5 on phones. If the list holds at least
            // target−1 entries, at most one video leads. Otherwise videos fill the gap ahead of
            // the list. For example, on a phone with 3 entries and 10 videos, 2 videos plus the 3
            // entries give 5.
            val data = if (isPad()) 7 else 5
            val combinedList = mutableListOf<ListBean>()
            if (dataList.size >= (data - 1)) {
                if (videoList.isNotEmpty()) {
                    combinedList.add(videoList[0])
                    combinedList.addAll(dataList.take(data - 1))
                } else {
                    combinedList.addAll(dataList.take(data))
                }
            } else {
                combinedList.addAll(
                    if (videoList.size > data - dataList.size) {
                        videoList.take(data - dataList.size)
                    } else {
                        videoList
                    }
                )
                combinedList.addAll(dataList)
            }

            // In horizontal mode, the first merged entry is pulled out to become the header.
            // Otherwise there is no header and every entry is a plain item.
            headItem = if (combinedList.isNotEmpty() && horizontal) {
                combinedList.removeAt(0)
            } else null
            replaceItems(combinedList)
        }
    }

    /**
     * listClone is a copy that the async callbacks keep, so each later re-bind uses the list as it
     * was at this call. hasVideoData starts false and is set again per path.
     */
    open fun setItemData(dataModel: HomeNormalModel) {
        // add new data
        val listClone: MutableList<ListBean> = mutableListOf()
        listClone.addAll(dataModel.list)
        dataModel.hasVideoData = false

        if (!dataModel.playlist.isNullOrEmpty()) {
            // A one-video "temp" placeholder is stored before the fetch, so repeat binds take the
            // cached branch and skip fetching. bindAdapterData filters the placeholder out of the
            // list.
            if (playlistCache[dataModel.playlist] == null) {
                playlistCache[dataModel.playlist ?: ""] = PlaylistData().also {
                    it.id = dataModel.playlist
                    it.numVideo = 1
                    val temp = Video().apply {
                        id = "temp"
                        description = ""
                        thumbnailURL = ""
                        hqThumbnailURL = ""
                        title = ""
                        duration = "0:0"
                    }
                    it.videos = java.util.Collections.singletonList(temp)
                }
                val boundAdapter = getMainListView().adapter
                TaskHolder.lookupInstance(VideoService::class.java)?.fetchPlaylist(
                    dataModel.playlist,
                    token = "",
                    onSuccess = {
                        playlistCache[dataModel.playlist.orEmpty()] = it
                        // update with response
                        if (getMainListView().adapter === boundAdapter) {
                            // The re-bind runs only if this holder still has the adapter it had
                            // when the fetch began.
                            bindAdapterData(dataModel.category, dataModel.playlist, listClone)
                        }
                        dataModel.hasVideoData = it.videos.size > 0
                        ThreadUtils.runOnUiThreadDelayed(ThumbnailRunnable(this, 1), 200L)
                    },
                    onError = {
                        // update with empty
                        playlistCache[dataModel.playlist.orEmpty()] = PlaylistData()
                        if (getMainListView().adapter === boundAdapter) {
                            bindAdapterData(dataModel.category, dataModel.playlist, listClone)
                        }
                        dataModel.hasVideoData = false
                        ThreadUtils.runOnUiThreadDelayed(ThumbnailRunnable(this, 2), 200L)
                    }
                )
            } else {
                (playlistCache[dataModel.playlist]!!.videos?.size ?: 0).also {
                    // While the placeholder is still cached, the count is 1, so hasVideoData
                    // becomes true before the fetch has returned.
                    dataModel.hasVideoData = it > 0
                }
                ThreadUtils.runOnUiThreadDelayed(ThumbnailRunnable(this, 0), 200L)
            }
        }
        // This runs right away with whatever is cached, leaving out the placeholder video. The success and
        // fail callbacks bind again later.
        bindAdapterData(dataModel.category, dataModel.playlist, listClone)
    }

    /**
     * This is only called on pads, and it needs the list's layoutManager to be a
     * GridLayoutManager; the cast throws otherwise. The grid has 2 columns.
     */
    open fun setUpRVLayoutManager(model: BaseCategoryModel?) {
        val gridLayoutManager = (getMainListView().layoutManager as GridLayoutManager)
        gridLayoutManager.setSpanCount(2)
        if (emptyValue == "soul") {
            // Computed once from this holder's layoutPosition at setup time. For example, position
            // 4 gives 4 % 3 = 1, so item 0 spans both columns, while position 5 gives 2, so every
            // item spans one.
            val firstSpan2 = layoutPosition % 3 == 0 || layoutPosition % 3 == 1
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (firstSpan2 && position == 0) 2 else 1
                }
            }
        } else if (model?.category == "Sermon" || model?.category == "Feature-articles") {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return 1
                }
            }
        } else {
            gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return if (position == 0) 2 else 1
                }
            }
        }
    }

    private fun bindAdapterData(
        category: String?,
        playlistId: String?,
        subList: MutableList<ListBean>
    ) {
        // Sets how many of the model's entries are passed on, not text lines. Example: on a pad, a
        // plain category at layoutPosition 5 gets 5 % 3 = 2, so 6 entries.
        val maxLines = if (emptyValue == "witness" || category == "Poke") {
            if (isPhone()) {
                5
            } else {
                7
            }
        } else if (category == "Sermon" || category == "Feature-articles") {
            4
        } else if (isPhone()) {
            3
        } else if (this.layoutPosition.rem(3) == 2) {
            6
        } else {
            5
        }
        // Because && binds tighter than ||, this reads witness OR Poke OR (soul AND pad AND
        // layoutPosition % 3 < 2).
        val horizontal =
            emptyValue == "witness" || category == "Poke" || emptyValue == "soul" &&
                    isPad() && layoutPosition.rem(3) < 2

        (getMainListView().adapter as ThumbnailAdapter).updateData(
            category,
            playlistId,
            playlistCache[playlistId]?.videos?.filter { it.id != "temp" },
            subList.take(maxLines),
            horizontal
        )
    }

    /**
     * Pads subtract 72dp from the screen width, and phones use the full width. For example, on a
     * pad 2000px wide with 72dp = 144px, a first item gets 1856 × 0.42 = 779 and any other gets
     * 928 × 0.42 = 389. On a 1080px phone, a first item gets 1080 and any other gets 453.
     */
    private fun thumbnailWidth(firstItem: Boolean): Int {
        return if (firstItem) {
            if (isPad()) {
                ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) * 0.42).toInt()
            } else {
                ScreenUtils.getScreenWidth()
            }
        } else {
            ((if (isPad()) {
                ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(72f)) / 2)
            } else {
                ScreenUtils.getScreenWidth()
            }) * 0.42f).toInt()
        }
    }
}
