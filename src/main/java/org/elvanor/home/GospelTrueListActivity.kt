/*
 * Shows a detail screen fetched by the "id" extra, whose content is split into one page per
 * non-empty section, each page a grid. Article pages show title and thumbnail rows at once; video
 * pages first fetch video info for their ids in batches of 48 and only build their grid once every
 * batch has answered. The batch fields, videoMap and scrollStates are shared by all page binds and
 * by the callbacks of the batch requests. initData starts the request, its onFinish installs the
 * page adapter, setRV builds a video grid once per view, and onConfigurationChanged rebinds every
 * page on tablets.
 */
package org.elvanor.home

import android.content.res.Configuration
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import app.tasks.TaskHolder
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.GospelTruthDetailResult
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.getFirstVisibleItemState
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.audio.Adapter.ActionClickListener
import org.elvanor.router.model.Video
import app.attr.NightModeEnabled
import services.VideoService
import viewholder.itemTitleView
import viewholder.iv_thumbnail

/**
 * 福音真理列表
 * Gospel Truth List
 *
 */
@NightModeEnabled
class GospelTrueListActivity : BaseActivity() {

    companion object {
        const val DEFAULT_VALUE = 0

        /** Opens the truth list of one home entry, on the video platform the home page names. */
        fun start(title: String?, id: Int, platform: String?, mode: String) {
            // These keys are read back by name: "title" in initViews, "id" through idLazy and
            // "platform" in onFinish.
            val bundle = android.os.Bundle().apply {
                putString("title", title)
                putInt("id", id)
                putString("platform", platform)
                putString("mode", mode)
            }
            com.blankj.utilcode.util.ActivityUtils.startActivity(bundle, GospelTrueListActivity::class.java)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_multiple_list
    }

    /**
     * Falls back to -1 when the extra is missing; it is read once, by the loader, and the id is
     * sent as a string.
     */
    private val idLazy = lazy { intent.getIntExtra("id", -1) }
    /**
     * Filled from the detail result (empty when the result has none) and used as the path prefix
     * of every article thumbnail.
     */
    internal var imageUrl = ""
    private var title = ""

    // 批次相关的成员变量
    private var videoIdBatches: Array<String>? = null
    /**
     * Counts both successful and failed batch callbacks; it is compared against the number of
     * batches to decide when the video grid can be built.
     */
    private var loadedBatchCount = 0
    /**
     * Once true, later binds of the video page reuse videoMap instead of requesting again.
     */
    private var allBatchesLoaded = false
    /**
     * Keyed by video id and never cleared, so entries from earlier binds stay; a LinkedHashMap
     * keeps insertion order, though setRV orders its list by the section instead.
     */
    private val videoMap: MutableMap<String, Video> = LinkedHashMap()

    /**
     * Maps a page position to two values, used as adapter position and pixel offset in
     * scrollToPositionWithOffset, so each page reopens where it was left.
     */
    private val scrollStates = HashMap<Int, Array<Int>>()
    override fun initData() {
        e.N<GospelTruthDetailResult, BaseModel<GospelTruthDetailResult>> {
            onStart = {
                c_2.G(this@GospelTrueListActivity).j()
            }
            loader = {
                ApiClient.apiService.getGospelTruthDetail(idLazy.value.toString())
            }
            // For the "vimeo" platform (any letter case), video sections switch to their alternate
            // list and VideoApi is turned off; sections left with no items are then dropped, so a
            // page exists only for a section that has content.
            onFinish = {
                c_2.G(this@GospelTrueListActivity).h()
                imageUrl = it.imageUrl ?: ""

                val platform = intent.getStringExtra("platform") ?: ""
                val vimeoPlatform = platform.equals("vimeo", ignoreCase = true)
                VideoApi.enabled = !vimeoPlatform

                it.list.forEach {
                    if (it.type == "video" && vimeoPlatform) {
                        it.list = it.listOther
                    }
                }
                it.list = it.list.filter { !it.list.isNullOrEmpty() }
                c_2.U(this@GospelTrueListActivity).offscreenPageLimit = it.list.size

                c_2.U(this@GospelTrueListActivity).adapter = object :
                    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                    override fun getItemCount(): Int {
                        return it.list.size
                    }

                    override fun onCreateViewHolder(
                        parent: ViewGroup,
                        viewType: Int
                    ): RecyclerView.ViewHolder {
                        val view = d0_2.K(parent, R.layout.item_gospel_qa_page, false)
                        return ScreenViewHolder(view)
                    }

                    // Returning the position gives every page its own view type, and since
                    // RecyclerView pools holders by view type, a page's holder, and the grid
                    // adapter inside it, is never reused for another page.
                    override fun getItemViewType(position: Int): Int {
                        return position
                    }

                    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                        holder as ScreenViewHolder
                        val item = it.list[position]

                        // Pages whose root view is not a RecyclerView are left unbound.
                        val recyclerView = holder.itemView as? RecyclerView ?: return
                        if (item.type == "video") {
                            holder.itemView.tag = "video"
                            // When all batches are in, the existing layout manager only has its
                            // column count refreshed from the resource, which can change with the
                            // configuration; setRV then does nothing if the grid already has an
                            // adapter.
                            if (allBatchesLoaded) {
                                (recyclerView.layoutManager as GridLayoutManager).setSpanCount(
                                    resources.getInteger(org.elvanor.arch.R.integer.integer1_3_4)
                                )
                                setRV(
                                    recyclerView as RecyclerView,
                                    item,
                                    holder.layoutPosition
                                )
                            } else {
                                recyclerView.layoutManager =
                                    GridLayoutManager(
                                        this@GospelTrueListActivity,
                                        resources.getInteger(org.elvanor.arch.R.integer.integer1_3_4)
                                    )
                                d0_2.q0(
                                    resources.getDimension(org.elvanor.arch.R.dimen.dp0_36_x).toInt(),
                                    recyclerView
                                )
                                // 设置视频列表的批次加载
                                val videoIds = item.list.map { it.videoId }
                                // Ids are sent in groups of at most 48, each group joined into one
                                // comma-separated string.
                                val batchSize = 48
                                // Integer ceiling division: 100 ids give (100 + 47) / 48 = 3
                                // batches, holding ids 0–47, 48–95 and 96–99.
                                val batchCount = (videoIds.size + batchSize - 1) / batchSize
                                videoIdBatches = Array(batchCount) { i ->
                                    if (i == batchCount - 1) {
                                        videoIds.subList(i * batchSize, videoIds.size)
                                            .joinToString(",")
                                    } else {
                                        videoIds.subList(i * batchSize, (i + 1) * batchSize)
                                            .joinToString(",")
                                    }
                                }

                                // Reset before the requests go out, so a rebind while earlier
                                // requests are in flight starts a fresh count.
                                loadedBatchCount = 0
                                allBatchesLoaded = false

                                // 加载每个批次
                                val batches = videoIdBatches
                                // The local copy taken just above lets each callback see whether
                                // its batch array is still the current one; a rebind assigns a new
                                // array and older callbacks then return without touching the
                                // counters.
                                for (batch in videoIdBatches ?: arrayOf()) {
                                    // Requests are sent only when a VideoService implementation is
                                    // registered.
                                    if ((TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?) != null) {
                                        // The first callback receives the fetched videos and the
                                        // second one runs on failure; both count toward
                                        // completion, so a failed batch only leaves its videos out
                                        // of the grid.
                                        VideoApi.loadVideoInfoBatch(batch, {
                                            // Callbacks from an earlier bind are ignored.
                                            if (batches !== videoIdBatches) return@loadVideoInfoBatch
                                            loadedBatchCount++
                                            // 更新videoMap
                                            for (video in it) {
                                                videoMap[video.id] = video
                                            }
                                            // The last callback to arrive, in any order and of
                                            // either kind, triggers the build: with 3 batches, the
                                            // third callback sees 3 == 3.
                                            if (loadedBatchCount == (videoIdBatches?.size ?: 0)) {
                                                allBatchesLoaded = true
                                                setRV(
                                                    recyclerView,
                                                    item,
                                                    holder.layoutPosition
                                                )
                                            }
                                        }, {
                                            if (batches !== videoIdBatches) return@loadVideoInfoBatch
                                            loadedBatchCount++
                                            if (loadedBatchCount == (videoIdBatches?.size ?: 0)) {
                                                allBatchesLoaded = true
                                                setRV(
                                                    recyclerView,
                                                    item,
                                                    holder.layoutPosition
                                                )
                                            }
                                        })
                                    }
                                }
                            }
                        } else {
                            recyclerView.layoutManager =
                                GridLayoutManager(
                                    this@GospelTrueListActivity,
                                    resources.getInteger(org.elvanor.arch.R.integer.integer1_2_x)
                                )
                            d0_2.q0(
                                resources.getDimension(org.elvanor.arch.R.dimen.dp0_36_x).toInt(),
                                recyclerView
                            )

                            // Restores the scroll position saved for this page before the listener
                            // below begins saving new ones.
                            scrollStates[holder.layoutPosition]?.let {
                                (recyclerView.layoutManager as (LinearLayoutManager)).scrollToPositionWithOffset(
                                    it[0],
                                    it[1]
                                )
                            }

                            // Copied into a local so the listener always saves under the page
                            // position of this bind.
                            val layoutPosition = holder.layoutPosition
                            // setOnScrollListener keeps a single listener, so each bind replaces
                            // the one set by the previous bind instead of adding another.
                            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                                override fun onScrollStateChanged(
                                    recyclerView: RecyclerView,
                                    newState: Int
                                ) {
                                    super.onScrollStateChanged(recyclerView, newState)
                                    // Saved whenever the scroll state changes, such as when a drag
                                    // or fling ends, not on every scrolled pixel.
                                    scrollStates[layoutPosition] =
                                        recyclerView.getFirstVisibleItemState()
                                }
                            })
                            holder.itemView.tag = "article"

                            //文章加载图文信息
                            if ((holder.itemView as RecyclerView).adapter == null) {

                                (holder.itemView as RecyclerView).adapter = object :
                                    FastScreenListAdapter<GospelTruthDetailResult.ListBeanX.ListBeen>(
                                        item.list
                                    ) {
                                    override fun getItemLayoutId(): Int {
                                        return R.layout.item_thumbnail_title
                                    }

                                    override fun bindItem(
                                        h: ScreenViewHolder?,
                                        item: GospelTruthDetailResult.ListBeanX.ListBeen
                                    ) {
                                        val data = item
                                        if (h != null) {
                                            h.itemTitleView.text = data.title

                                            // The address joins the imageUrl from the detail
                                            // result, a fixed path part and the item's image name.
                                            h.iv_thumbnail.loadImageWithDefaults(
                                                "https://api.example" + imageUrl + "ld/" + data.image,
                                                org.elvanor.arch.R.drawable.ic_placeholder_16_9,
                                                centerCrop = true
                                            )

                                            //设置时间
                                            h.iv_thumbnail.setDuration("")
                                            h.itemView.setOnClickListener(
                                                com.lapism.searchview.a_2(15, data, this@GospelTrueListActivity)
                                            )
                                        }
                                    }
                                }
                            } else {
                                // An article grid built by an earlier bind keeps its adapter and
                                // is only redrawn, for example after onConfigurationChanged.
                                val adapter =
                                    (holder.itemView as RecyclerView).adapter
                                adapter?.notifyDataSetChanged()
                            }
                        }

                    }
                }

                //只有一页不显示tab
                if (it.list.size <= 1) {
                    d0_2.E(c_2.M(this@GospelTrueListActivity), true)
                } else {
                    d0_2.w0(c_2.M(this@GospelTrueListActivity))
                    c_2.M(this@GospelTrueListActivity).v(c_2.U(this@GospelTrueListActivity), listOf(resources.getString(org.elvanor.arch.R.string.home_related_truth),resources.getString(org.elvanor.arch.R.string.about_us_related_videos)))
                }
            }
            // The exception is not used; any failure shows the error state, and the retry button
            // set in initViews handles the next attempt.
            onError = { ex, _ ->
                d0_2.E(c_2.M(this@GospelTrueListActivity), true)
                c_2.G(this@GospelTrueListActivity).showLoadingOrError()
            }
        }
    }

    override fun initViews() {
        // A missing title extra becomes an empty toolbar title.
        title = intent.getStringExtra("title") ?: ""
        findViewById<Toolbar>(R.id.toolbar).title = title
        c_2.G(this@GospelTrueListActivity).setButtonRetryClickListener(ListClickListener(this@GospelTrueListActivity, 2))
    }

    /**
     * Builds a video page's grid from videoMap once per RecyclerView: if an adapter is already set
     * it returns without changes, so the scroll listener and the restored position are set only
     * the first time. Ids whose info never arrived, because of a failed batch, are dropped from
     * the list. currentPage is the key under which scroll positions are saved and restored.
     */
    private fun setRV(
        recyclerView: RecyclerView,
        item: GospelTruthDetailResult.ListBeanX,
        currentPage: Int
    ) {
        if (recyclerView.adapter == null) {
            // 设置滚动位置
            scrollStates[currentPage]?.let {
                (recyclerView.layoutManager as (LinearLayoutManager)).scrollToPositionWithOffset(
                    it[0],
                    it[1]
                )
            }

            recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // 更新滚动状态
                    scrollStates[currentPage] = recyclerView.getFirstVisibleItemState()
                }
            })
            // 使用videoMap加载数据
            val videos = item.list.mapNotNull { videoMap[it.videoId] }
            // Videos follow the order of the section's ids, not the order in which the batches
            // came back.
            recyclerView.adapter =
                object : FastScreenListAdapter<Video>(videos) {
                    override fun getItemLayoutId(): Int {
                        return R.layout.item_video_tb
                    }

                    override fun bindItem(h: ScreenViewHolder?, video: Video) {
                        val data = video
                        if (h != null) {
                            // Tablets load thumbnailURL and other devices load hqThumbnailURL.
                            h.iv_thumbnail.loadImageWithDefaults(
                                if (AppUtils.isPad()) {
                                    data.thumbnailURL
                                } else {
                                    data.hqThumbnailURL
                                },
                                org.elvanor.arch.R.drawable.ic_video_default,
                                centerCrop = true
                            )

                            //设置时间
                            h.iv_thumbnail.setDuration(data.duration)

                            h.itemView.findViewById<TextView>(R.id.tv_title).text = data.title

                            // The listener receives the whole section as well as the clicked
                            // video.
                            h.itemView.setOnClickListener(ActionClickListener(item, 7, data, this@GospelTrueListActivity))
                        }

                    }
                }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only on tablets is every page rebound, so that the grid binds above re-read their column
        // counts for the new configuration.
        if (AppUtils.isPad()) {
            c_2.U(this).adapter?.notifyDataSetChanged()
        }
    }
}
