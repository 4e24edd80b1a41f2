/*
 * Shows a list of playlists from the "list" argument and loads their videos one page of playlists
 * at a time. initView drops entries without an id or title, sets spanCount and builds a
 * VideoListPager: head is the page size, tail is the page count and mask is the next 1-based page
 * to load. loadData requests every playlist on that page through VideoApi.loadPlaylist and
 * collects each answer in loadedPlaylists. Once every request has answered, mergePlaylists copies
 * the results into playlists, submits the page's entries to MultiVideoListAdapter and advances
 * mask. refreshErrorData re-requests playlists that came back without videos. Each adapter row
 * reads playlists at its own position and shows a nested VideoAdapter grid.
 */
package org.elvanor.video

import android.content.res.Configuration
import android.util.SparseArray
import android.util.SparseBooleanArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.DiffUtil
import org.elvanor.video.VideoListPager
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.e
import kotlin.math.min
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.base.BaseFragment
import org.elvanor.plan.adapter.ClickActionListener
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video
import playlistviews.iv_action_more
import playlistviews.recyclerView
import playlistviews.tv_video_showAll
import videoviews.thumbnail_view

class MultiVideoPagerFragment : BaseFragment() {

    override fun getLayoutResId(): Int = R.layout.fragment_video_pager

    override fun initView() {
        // Records e.H() so that onConfigurationChanged can tell whether it has changed since then.
        lastConfigFlag = e.H()
        // 获取传递的数据
        val allLists =
            requireArguments().getParcelableArrayList<VideoHomeModel.ListBean.ChildListBean>("list")
                ?: listOf()
        // Keeps only entries with a non-empty listId and title, so later listId lookups and title
        // keys never see blanks.
        childLists.apply {
            for (l in allLists) {
                if (!l.listId.isNullOrEmpty()
                    && !l.title.isNullOrEmpty()
                ) {
                    add(l)
                }
            }
        }

        16.takeIf { AppUtils.useWideLayout() } ?: childLists.size
        // Wide layout uses 16 columns, or 12 in portrait. Otherwise there are 6 columns for more
        // than five playlists and 10 for fewer. For example, 7 playlists in a narrow layout give
        // 6. onConfigurationChanged repeats the same rule.
        spanCount = when {
            AppUtils.useWideLayout() -> if (ScreenUtils.isPortrait()) 12 else 16
            childLists.size > 5 -> 6
            else -> 10
        }
        val pageSize = if (AppUtils.usePaddedLayout()) {
            2
        } else {
            4
        }

        // The page count rounds up: 7 playlists with head 4 give 7/4 = 1, and the remainder 3 adds
        // a page, so tail is 2. An empty list sets mask to 0, which is outside 1..tail, so
        // loadData finds no page to load.
        pager = VideoListPager().apply {
            elements = childLists
            head = pageSize
            if (elements.isNullOrEmpty()) {
                tail = 0
                mask = 0
            } else {
                tail = elements!!.size / head
                if (elements!!.size % head > 0) {
                    tail += 1
                }
                mask = 1
            }
        }
        // 显示加载
        e.s(this)?.j()

        e.s(this)?.setButtonRetryClickListener(VideoClickListener(this, 0))

        e.u(this)?.t {
            loadData()
        }
    }

    override fun initData() {
        // 数据加载交给 loadData方法处理
    }

    /**
     * 分页加载当前页的数据
     */
    /** Loads the current page again (the retry button). */
    fun loadCurrentPage() = loadData()

    private fun loadData() {
        // Cleared first, so that answers left over from the previous page cannot count toward this
        // page's total.
        loadedPlaylists.clear()
        // 获取分页数据
        val currentPage = pager.mask
        // Page 2 of 7 with head 4 covers indices 4 until min(8, 7), so it holds 3 entries. A mask
        // above tail means every page is already loaded.
        val curList = if (currentPage in 1..pager.tail) {
            pager.elements!!.subList(
                (currentPage - 1) * pager.head, min(
                    currentPage * pager.head, pager.elements!!.size
                )
            ).toList()
        } else {
            ArrayList()
        }
        if (curList.isNullOrEmpty()) {
            // With no new page to fetch, it retries the playlists that came back empty instead.
            refreshErrorData()
            return
        }
        // 加载每一项内容
        for ((index, video) in curList.withIndex()) {
            val fetchTaskId = video.listId

            // Answers are keyed by their index within the page. The page counts as complete only
            // when the number of keys equals the page size, so answers that arrive out of order
            // still fill the right slots.
            fun success(playlist: PlaylistData) {
                dataLoaded = true
                playlist.id = video.listId
                loadedPlaylists[index] = playlist

                if (loadedPlaylists.size() != curList.size) {
                    return
                }

                // 全部加载完成
                mergePlaylists(curList)

                // 显示内容
                if (e.s(this@MultiVideoPagerFragment)?.d() == false) {
                    e.s(this@MultiVideoPagerFragment)?.h()
                }
            }

            // Stores an empty PlaylistData under the same index, so a failed request still counts
            // toward page completion and the merge keeps the order.
            fun failure(errorCode: Int) {
                val playlist = PlaylistData()
                playlist.id = video.listId
                loadedPlaylists[index] = playlist

                if (loadedPlaylists.size() != curList.size) {
                    return
                }
                // already is true when any playlist on this page has videos.
                var already = false
                for (i in 0 until loadedPlaylists.size()) {
                    if (loadedPlaylists.valueAt(i).videos.isNotEmpty()) {
                        already = true
                        break
                    }
                }
                // mask above 1 means at least one earlier page was merged, so videos from those
                // pages also decide between the error view and a toast.
                if (pager.mask > 1) {
                    var hasAny = already
                    if (!hasAny) {
                        hasAny = playlists.any { it.videos.isNotEmpty() }
                    }
                    // 内容加载出错
                    e.u(this@MultiVideoPagerFragment)?.i()
                    if (!hasAny) {
                        // 所有分类都没有内容，显示错误界面
                        e.s(this@MultiVideoPagerFragment)
                            ?.let { showLoadingOrError(it) }
                    } else {
                        // 至少有一种分类，显示吐司
                        if (e.s(this@MultiVideoPagerFragment)?.d() == false) {
                            e.s(this@MultiVideoPagerFragment)?.h()
                        }
                        // The toast names a server-side problem when the network is connected, and
                        // a missing connection otherwise.
                        ToastUtils.showShort(
                            if (NetworkUtils.isConnected()) {
                                org.elvanor.arch.R.string.app_wrong_internet
                            } else {
                                org.elvanor.arch.R.string.app_no_internet
                            }
                        )
                    }
                } else {
                    if (already) {
                        // 至少有一个视频，显示内容
                        if (e.s(this@MultiVideoPagerFragment)?.d() == false) {
                            e.s(this@MultiVideoPagerFragment)?.h()
                        }
                    } else {
                        // 没有任何视频，显示错误或无网络界面
                        e.u(this@MultiVideoPagerFragment)?.i()
                        e.s(this@MultiVideoPagerFragment)
                            ?.let { showLoadingOrError(it) }
                    }
                }
                // Failed pages are merged as well, so their empty placeholders can later be picked
                // up by refreshErrorData.
                mergePlaylists(curList)
            }
            VideoApi.loadPlaylist(
                playlistId = fetchTaskId,
                usePreferenceCache = null,
                consumerData = { success(it) },
                consumerError = { failure(it) }
            )
        }
    }

    /**
     * Both callbacks call this, so the size check keeps it from running before every answer for
     * the page has arrived.
     */
    private fun mergePlaylists(list: List<VideoHomeModel.ListBean.ChildListBean>) {
        if (loadedPlaylists.size() != list.size) {
            return
        }
        for (i in 0 until loadedPlaylists.size()) {
            val element = loadedPlaylists[i]!!
            // Matching by id replaces a playlist that was loaded before instead of adding it
            // twice.
            val index = playlists.indexOfFirst { it.id == element.id }
            if (index == -1) {
                playlists.add(element)
            } else {
                playlists[index] = element
            }
        }
        // 更新界面
        e.w(this)?.apply {
            if (adapter == null) {
                adapter = MultiVideoListAdapter()
            }
            val adapter = adapter as MultiVideoListAdapter
            val data = adapter.currentList.toMutableList<VideoHomeModel.ListBean.ChildListBean>()
            for (playlist in list) {
                // A row's identity here is orderNumber, listId and title joined together. A
                // matching row is replaced in place, and new rows are appended after the existing
                // pages.
                val playlistKey = "${playlist.orderNumber}${playlist.listId}${playlist.title}"
                val index = data.indexOfFirst {
                    "${it.orderNumber}${it.listId}${it.title}" == playlistKey
                }
                if (index == -1) {
                    data.add(playlist)
                } else {
                    data[index] = playlist
                }
            }
            adapter.submitList(data)
        }
        // 更新分页信息
        pager.run {
            // Moves to the next page only while pages remain, so the next loadData call fetches
            // the following slice. On the last page mask stays at tail.
            if (mask < tail) {
                mask++ // next page
                e.u(this@MultiVideoPagerFragment)?.i()
            } else {
                e.u(this@MultiVideoPagerFragment)?.k()
            }
        }
    }

    /**
     * reload playlists which loaded but videos are empty
     */
    private fun refreshErrorData() {
        // Only playlists with no videos are requested again. index is captured for each request,
        // so the reply overwrites the entry it was sent for.
        for (index in playlists.indices) {
            val playlistData = playlists[index]
            if (!playlistData.videos.isNullOrEmpty()) {
                continue
            }
            // The reply is given the stored id, so later id matching in mergePlaylists still finds
            // this entry.
            VideoApi.loadPlaylist(
                playlistId = playlistData.id,
                usePreferenceCache = null,
                consumerData = {
                    it.id = playlistData.id
                    playlists[index] = it
                    if (!it.videos.isNullOrEmpty()) {
                        // 更新界面
                        e.w(this@MultiVideoPagerFragment)?.adapter?.notifyDataSetChanged()
                    }
                    dataLoaded = true
                    if (e.s(this@MultiVideoPagerFragment)?.d() == false) {
                        e.s(this@MultiVideoPagerFragment)?.h()
                    }
                },
                consumerError = {
                    var hasVideos = false
                    for (play in playlists) {
                        if (play.videos.isNotEmpty()) {
                            hasVideos = true
                            break
                        }
                    }
                    e.s(this@MultiVideoPagerFragment)?.run {
                        if (hasVideos) {
                            // 显示内容
                            if (!d()) {
                                h()
                            }
                        } else {
                            // 显示加载或错误
                            showLoadingOrError(this)
                        }
                    }
                }
            )
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 处理 spanCount
        spanCount = when {
            AppUtils.useWideLayout() -> if (ScreenUtils.isPortrait()) 12 else 16
            childLists.size > 5 -> 6
            else -> 10
        }
        // When the e.H() value has changed, it is only recorded. When it is unchanged, rows are
        // redrawn only in wide layout, and only outside a layout pass, because RecyclerView
        // rejects notifyDataSetChanged while it is computing layout.
        if (lastConfigFlag != e.H()) {
            lastConfigFlag = e.H()
        } else {
            if (!AppUtils.useWideLayout()) {
                return
            }
            if (e.w(this)?.isComputingLayout == false) {
                e.w(this)?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // 恢复时检出异常状态并重新加载
        if (e.w(this)?.adapter != null) {
            refreshErrorData()
        }
        // dataLoaded initial should be false
        if (e.s(this)?.d() == false) {
            // dataLoaded becomes true on the first successful playlist, so a resumed fragment with
            // no success so far starts loading the current page again.
            if (!dataLoaded) {
                loadData()
            }
        }
    }

    inner class MultiVideoListAdapter :
        ScreenListAdapter<VideoHomeModel.ListBean.ChildListBean>(object :
            DiffUtil.ItemCallback<VideoHomeModel.ListBean.ChildListBean>() {
            override fun areContentsTheSame(
                oldItem: VideoHomeModel.ListBean.ChildListBean,
                newItem: VideoHomeModel.ListBean.ChildListBean
            ): Boolean {
                // Rows count as the same row when their listId matches. They count as unchanged
                // only when the whole entries are equal.
                return oldItem == newItem
            }

            override fun areItemsTheSame(
                oldItem: VideoHomeModel.ListBean.ChildListBean,
                newItem: VideoHomeModel.ListBean.ChildListBean
            ): Boolean {
                return oldItem.listId == newItem.listId
            }
        }) {

        // Holds the expanded state of each row, keyed by adapter position. Positions never set
        // read as false, so rows start collapsed.
        val expandedFlags = SparseBooleanArray()

        override fun getItemLayoutId(): Int = R.layout.item_playlist

        override fun bindItem(
            holder: ScreenViewHolder?,
            item: VideoHomeModel.ListBean.ChildListBean
        ) {
        }

        override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            val childItem: VideoHomeModel.ListBean.ChildListBean = getItem(position)
            holder.itemView.findViewById<TextView>(R.id.tv_playlist_title).text = childItem.title
            // A row whose playlist has not been merged yet shows only its title. Rows and
            // playlists are both read by the same position.
            if (position >= playlists.size) {
                return
            }
            val playlistData = playlists[position]
            // Collapsed rows show half of spanCount. With spanCount 6 that is 3 videos, and an
            // expanded row shows up to 6.
            val minSpanCount = spanCount / 2
            if (AppUtils.useWideLayout()) {
                // This local value only sets the inner grid's column count. The take calls below
                // are outside this block and use the fragment's spanCount.
                val spanCount = Utils.getApp().resources.getInteger(org.elvanor.arch.R.integer.integer1_3_4)
                holder.recyclerView.let {
                    if (it.layoutManager !is GridLayoutManager) {
                        it.layoutManager = GridLayoutManager(context, spanCount)
                    } else {
                        (it.layoutManager as GridLayoutManager).setSpanCount(spanCount)
                    }
                }
            }
            if (holder.recyclerView.adapter == null) {
                holder.recyclerView.adapter = VideoAdapter()
            }
            (holder.recyclerView.adapter as VideoAdapter).apply {
                playlistId = playlistData.id
                if (expandedFlags[position]) {
                    submitList(playlistData.videos.take(spanCount))
                } else {
                    submitList(playlistData.videos.take(minSpanCount))
                }
                // This compares the VideoAdapter's own lastConfigFlag, so each inner adapter
                // redraws once after the value of e.H() changes.
                if (lastConfigFlag != e.H()) {
                    lastConfigFlag = e.H()
                    notifyDataSetChanged()
                }
            }
            // 显示“更多”按钮
            if (playlistData.videos.size > minSpanCount) {
                val hasMore = expandedFlags[position]
                holder.iv_action_more.visibility = if (!hasMore) View.VISIBLE else View.GONE
                holder.tv_video_showAll.visibility =
                    if (hasMore && playlistData.videos.size > spanCount) View.VISIBLE else View.GONE
            } else {
                d0_2.E(holder.iv_action_more, true)
                d0_2.E(holder.tv_video_showAll, true)
            }
            // 点击“更多”按钮
            holder.iv_action_more.setOnClickListener(
                MultiVideoItemClickListener(
                    adapter = this,
                    position = position,
                    holder = holder,
                    playlist = playlistData,
                    fragment = this@MultiVideoPagerFragment
                )
            )
            // Show-all always uses the row's source entry, not the loaded playlist.
            holder.tv_video_showAll.setOnClickListener(VideoClickListener(childItem, 1))
        }
    }

    class VideoAdapter : ScreenListAdapter<Video>(object : DiffUtil.ItemCallback<Video>() {
        override fun areContentsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem == newItem
        }

        /**
         * Videos are matched by id, and their contents by equality.
         */
        override fun areItemsTheSame(oldItem: Video, newItem: Video): Boolean {
            return oldItem.id == newItem.id
        }
    }) {

        // Starts from e.H() when the adapter is created. The enclosing row binding compares it and
        // updates it.
        var lastConfigFlag: Boolean = e.H()
        // Set by the row binding before each list is submitted.
        var playlistId = ""

        override fun getItemLayoutId(): Int = org.elvanor.home.R.layout.item_video_tb

        override fun bindItem(holder: ScreenViewHolder?, item: Video) {
            holder?.apply {
                val video = item
                val thumbnailView = thumbnail_view!!
                // Wide layout uses thumbnailURL. Otherwise it uses hqThumbnailURL, and a missing
                // URL becomes an empty string.
                thumbnailView.loadImageWithDefaults(
                    if (AppUtils.useWideLayout()) {
                        video.thumbnailURL
                    } else {
                        video.hqThumbnailURL ?: ""
                    },
                    org.elvanor.arch.R.drawable.ic_video_default,
                    isVideo = true
                )
                thumbnailView.setDuration(video.duration)
                itemView.findViewById<TextView>(R.id.tv_title).text = video.title

                itemView.setOnClickListener(
                    ClickActionListener(2, video, this@VideoAdapter)
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenViewHolder {
            return super.onCreateViewHolder(parent, viewType).apply {
                if (AppUtils.usePaddedLayout()) {
                    // The 12dp value is converted to pixels before it is passed on with the item
                    // view.
                    d0_2.r0(SizeUtils.dp2px(12f), itemView)
                }
            }
        }

    }

    /**
     * Assigned in initView. loadData, mergePlaylists and refreshErrorData read it, so they must
     * not run before initView.
     */
    lateinit var pager: VideoListPager

    /**
     * Stays 0 until initView sets it. The row binding reads it to decide how many videos each row
     * shows.
     */
    var spanCount: Int = 0

    private var lastConfigFlag: Boolean = false

    /**
     * Set by the first successful playlist load. onResume reads it to decide whether to start
     * loading again.
     */
    private var dataLoaded: Boolean = false

    private val childLists = ArrayList<VideoHomeModel.ListBean.ChildListBean>()

    /**
     * Holds the current page's answers, keyed by index within the page. loadData clears it for
     * each page.
     */
    private val loadedPlaylists = SparseArray<PlaylistData>()

    /**
     * Holds every merged playlist across pages, unique by id. Adapter rows read it by position.
     */
    private val playlists = ArrayList<PlaylistData>()

    companion object {
        /** A pager over [list], handed in as the "list" argument that initView reads. */
        @JvmStatic
        fun newInstance(list: List<VideoHomeModel.ListBean.ChildListBean>?): MultiVideoPagerFragment =
            MultiVideoPagerFragment().apply {
                // A null list is stored as an empty list, so initView reads no entries and the
                // pager starts empty.
                arguments = android.os.Bundle().apply { putParcelableArrayList("list", ArrayList(list ?: emptyList())) }
            }
    }
}
