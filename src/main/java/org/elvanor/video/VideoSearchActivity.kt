package org.elvanor.video

import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Job
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.VideoHomeModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.arch.vimeoApi.VimeoApi
import org.elvanor.arch.youtubeApi.YouTubeApi
import org.elvanor.router.model.PlaylistData
import org.elvanor.router.model.Video

/**
 * Video search: finds videos of the channel ("channelId" extra) by keyword. Opened from a category
 * ("item" extra), it lists that category's playlist until a keyword is searched.
 */
class VideoSearchActivity : BaseActivity() {

    var keyword: String = ""
    private var pageToken: String = ""
    private var searchJob: Job? = null
    private val channelId: String by lazy { intent.getStringExtra("channelId") ?: "" }
    private val category: VideoHomeModel.ListBean.ChildListBean? by lazy { intent.getParcelableExtra("item") }

    private val loadingLayout: LoadingLayout get() = findViewById(R.id.loading_layout)
    private val refreshLayout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
    private val recyclerView: RecyclerView get() = findViewById(R.id.rv_list)

    override fun getLayoutId(): Int = R.layout.activity_video_search

    override fun initViews() {
        findViewById<Toolbar>(org.elvanor.arch.R.id.toolbar).apply {
            title = category?.title ?: ""
            setNavigationOnClickListener { finish() }
        }
        findViewById<SearchView>(R.id.search_view).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                KeyboardUtils.hideSoftInput(this@VideoSearchActivity)
                if (!query.isNullOrBlank()) {
                    search(this@VideoSearchActivity, query.trim(), false, true, 2)
                }
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean = false
        })
        refreshLayout.t { search(keyword, true, false) }
        loadingLayout.setButtonRetryClickListener(VideoClickListener(this, 3))
    }

    override fun initData() {
        if (category != null) {
            search(keyword, false, true)
        }
    }

    /**
     * Loads the first page for [keyword], or the next one when [loadMore]; [showLoading] covers the
     * list with the loading view while it is empty.
     */
    fun search(keyword: String, loadMore: Boolean, showLoading: Boolean) {
        if (!loadMore) {
            this.keyword = keyword
            pageToken = ""
            searchJob?.cancel()
            (recyclerView.adapter as? FastScreenListAdapter<Video>)?.submitList(ArrayList())
        }
        if (showLoading) {
            loadingLayout.j()
        }
        val onError: (Int) -> Unit = {
            refreshLayout.i()
            if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
                showLoadingOrError(loadingLayout)
            }
        }
        val listId = category?.listId
        when {
            keyword.isEmpty() && !listId.isNullOrEmpty() -> VideoApi.loadPlaylist(listId, pageToken, { page: PlaylistData ->
                if (this.keyword.isEmpty()) showPage(page)
            }, onError)
            VideoApi.enabled -> searchJob = YouTubeApi.searchVideo(keyword, pageToken, channelId, ::showPage, onError)
            else -> searchJob = VimeoApi.searchVideo(keyword, { videos ->
                showPage(PlaylistData().apply { (videos as? List<*>)?.filterIsInstance<Video>()?.let { this.videos.addAll(it) } })
            }, { onError(-1) })
        }
    }

    private fun showPage(page: PlaylistData) {
        pageToken = page.token ?: ""
        if (page.hasToken()) refreshLayout.i() else refreshLayout.k()
        if (recyclerView.adapter == null) {
            recyclerView.adapter = object : FastScreenListAdapter<Video>(ArrayList()) {
                override fun getItemLayoutId(): Int = org.elvanor.home.R.layout.item_video_tb

                override fun bindItem(holder: ScreenViewHolder?, film: Video) {
                    holder!!.itemView.apply {
                        findViewById<CustomThumbnailView>(R.id.iv_thumbnail).run {
                            loadImageWithDefaults(
                                if (AppUtils.useLowQualityThumbnail()) film.thumbnailURL else film.hqThumbnailURL ?: "",
                                org.elvanor.arch.R.drawable.ic_video_default, isVideo = true
                            )
                            setDuration(film.duration)
                        }
                        findViewById<TextView>(R.id.tv_title).text = film.title
                        setOnClickListener(VideoClickListener(film, 4))
                    }
                }
            }
        }
        (recyclerView.adapter as FastScreenListAdapter<Video>).let {
            val list = ArrayList<Video>(it.items ?: emptyList())
            list.addAll(page.videos)
            it.submitList(list)
        }
        if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
            loadingLayout.i()
        } else if (!loadingLayout.d()) {
            loadingLayout.h()
        }
    }

    override fun onDestroy() {
        searchJob?.cancel()
        super.onDestroy()
    }

    companion object {
        const val defaultMode = 0

        /** Static form of [search] that the retry click calls; [mask] is unused. */
        @JvmStatic
        fun search(activity: VideoSearchActivity, keyword: String, loadMore: Boolean, showLoading: Boolean, mask: Int) =
            activity.search(keyword, loadMore, showLoading)
    }
}
