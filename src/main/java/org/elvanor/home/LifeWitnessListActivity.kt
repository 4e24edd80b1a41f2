/*
 * Shows a grid of items for one category and tag, drawing from one of two sources. For the tag
 * "All_Videos" it pages through a playlist using the VideoService found in TaskHolder. For any
 * other tag it pages through articles from ApiClient.apiService.getHomePosts. loadArticle is the
 * single entry point that picks the grid span and the source, while the fields nextPage and token
 * carry the paging cursors between loads. A tag chosen elsewhere comes back through
 * onActivityResult, and tapping an item opens a detail page or the player through ARouter.
 */
package org.elvanor.home

import com.bumptech.glide.e

import android.content.Intent
import android.content.res.Configuration
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import api.ApiService
import carbon.custom.LoadingLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.attr.NightModeEnabled
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.router.model.Video
import app.tasks.TaskHolder
import services.VideoService
import views.findLoadingLayout
import views.findRecyclerView
import views.findRefreshLayout
import com.scwang.smart.refresh.layout.setOnLoadMoreListener
import org.elvanor.arch.api.util.Request

@NightModeEnabled
class LifeWitnessListActivity : BaseActivity() {
    /**
     * Each extra is read from the launching intent on first use. playlist, imageUrl, articleUrl,
     * mode and cssUrl stay null when missing, while category and title fall back to an empty
     * string.
     */
    private val mPlaylistId by lazy { intent.getStringExtra("playlist") }
    private val mImageUrl by lazy { intent.getStringExtra("imageUrl") }
    private val mArticleUrl by lazy { intent.getStringExtra("articleUrl") }
    private val mode by lazy { intent.getStringExtra("mode") }
    private val category by lazy { intent.getStringExtra("category")?:"" }
    private val title by lazy { intent.getStringExtra("title")?:"" }
    private val cssUrl by lazy { intent.getStringExtra("cssUrl") }
    /**
     * Set in initData from the "tagList" extra, falling back to an empty list. It is internal, so
     * code in this module outside the class can reach it.
     */
    internal var tagList: List<String>? = null
    /**
     * Article paging cursor, sent as the third argument of getHomePosts. Empty asks for the first
     * page, each response replaces it, and it is cleared only when loadArticle runs with switchTag
     * true.
     */
    private var nextPage = ""
    /**
     * Playlist paging cursor, stored from each successful fetch while currentTag is "All_Videos".
     * loadVideo sends it only when switchTag is true, and an empty value after a fetch marks the
     * end of the playlist.
     */
    private var token=""

    /**
     * Selected tag. Empty shows the home_all label and is sent to getHomePosts as an empty tag,
     * "All_Videos" routes loading to the playlist, and any other value is shown as is and sent to
     * getHomePosts.
     */
    var currentTag = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_life_witness_list
    }

    /**
     * The first load passes switchTag false, so neither cursor is reset here.
     */
    override fun initViews() {
        val loadingLayout = findLoadingLayout()
        val recyclerView = findRecyclerView()
        val refreshLayout = findRefreshLayout()
        loadArticle(loadingLayout, recyclerView, refreshLayout, false)


    }

    override fun initData() {
        findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title = title

        val videoList: List<Video>? = intent.getParcelableArrayListExtra("dataList")
        tagList = intent.getStringArrayListExtra("tagList") ?: emptyList()

        updateTagLabel()

        val loadingLayout: LoadingLayout = findLoadingLayout()
        loadingLayout.h()




        findViewById<ImageView>(R.id.iv_navigation).setOnClickListener(LifeWitnessClickListener(this, 1))

        findLoadingLayout().setButtonRetryClickListener {
            loadArticle(findLoadingLayout(), findRecyclerView(), findRefreshLayout(), false)
        }


        // Refresh and retry pass switchTag false, so nextPage is kept and the request continues
        // from the stored page instead of starting over; the videos go on from the saved token.
        findRefreshLayout().setOnLoadMoreListener(LifeWitnessRefreshListener(this, 0))


    }

    /**
     * Dispatches a load for currentTag. "All_Videos" sets the grid to integer1_3_4 columns and
     * fetches the playlist, while other tags use integer1_2_x columns and hand the article request
     * to e.N. With switchTag true the article cursor is cleared and no-more-data is lifted first.
     * For example, picking "News" after two pages sets nextPage back to "" before getHomePosts
     * runs.
     */
    private fun loadArticle(
        itemLoadingLayout: LoadingLayout,
        rvList: RecyclerView,
        refreshLayout: SmartRefreshLayout,
        switchTag:Boolean
    ) {
        if (currentTag == "All_Videos") {
            (findRecyclerView().layoutManager as GridLayoutManager).setSpanCount(resources.getInteger(org.elvanor.arch.R.integer.integer1_3_4))
            // switchTag is passed as false here whatever the caller gave, so loadVideo reopens
            // load-more and asks for the playlist with an empty token.
            loadVideo(itemLoadingLayout, rvList, refreshLayout, false)
        } else {
            (findRecyclerView().layoutManager as GridLayoutManager).setSpanCount(resources.getInteger(org.elvanor.arch.R.integer.integer1_2_x))
            if (switchTag){

                nextPage = ""
                refreshLayout.setNoMoreData(false)
            }

            e.N(articleRequest(itemLoadingLayout, rvList, refreshLayout, switchTag))
        }
    }

    /** The article request of one page of the current tag; the tag and refresh listeners start it too. */
    internal fun articleRequest(
        itemLoadingLayout: LoadingLayout,
        rvList: RecyclerView,
        refreshLayout: SmartRefreshLayout,
        switchTag: Boolean
    ): Request<HomePostModel, BaseModel<HomePostModel>>.() -> Unit = {
                onStart {
                    // The loading state is shown only when the list is being replaced or nothing
                    // is shown yet, so paging in more articles keeps the current items visible.
                    if (switchTag||(rvList.adapter?.itemCount ?: 0) == 0) {
                        itemLoadingLayout.j()
                    }

                }
                loader {
                    // The lambda reads currentTag and nextPage when the loader runs rather than
                    // when the builder is made, so the values at call time decide which page is
                    // fetched.
                    ApiClient.apiService.getHomePosts(category, currentTag, nextPage)
                }
                onFinish { model ->
                    if (currentTag == "All_Videos") {

                    } else {
                        if (!itemLoadingLayout.d()) {
                            itemLoadingLayout.h()
                        }

                        // The cursor is stored before the list changes. The text "null" from the
                        // server means there is no later page, which closes load-more until a tag
                        // switch calls setNoMoreData(false).
                        nextPage = model.nextPage
                        if ("null"==nextPage) {
                            refreshLayout.finishLoadMoreWithNoMoreData()
                        } else {
                            refreshLayout.finishLoadMore()
                        }
                        // A new adapter is built when there is none, when the current one is
                        // another kind (such as the video adapter left from "All_Videos"), or when
                        // the tag changed. Otherwise the new page is appended to the existing
                        // list.
                        if (rvList.adapter == null || rvList.adapter !is ScreenListAdapter<*> || switchTag) {
                            rvList.adapter = object :
                                ScreenListAdapter<HomePostModel.ArticleListBean>(object : DiffUtil.ItemCallback<HomePostModel.ArticleListBean>() {
                                    override fun areContentsTheSame(
                                        oldItem: HomePostModel.ArticleListBean,
                                        newItem: HomePostModel.ArticleListBean
                                    ): Boolean {
                                        // Contents compare by equals, while item identity is the
                                        // title alone, so two articles with the same title are
                                        // treated as the same item when diffing.
                                        return oldItem == newItem
                                    }

                                    override fun areItemsTheSame(
                                        oldItem: HomePostModel.ArticleListBean,
                                        newItem: HomePostModel.ArticleListBean
                                    ): Boolean {
                                        return oldItem.title == newItem.title
                                    }

                                }) {
                                init {
                                    // The first page is submitted from the anonymous adapter's
                                    // init, right after construction.
                                    submitList(model.articleList)
                                }

                                override fun getItemLayoutId(): Int {
                                    return R.layout.item_thumbnail_title
                                }

                                override fun bindItem(
                                    viewHolder: ScreenViewHolder?,
                                    item: HomePostModel.ArticleListBean
                                ) {

                                    viewHolder?.apply {

                                        itemView.findViewById<TextView>(R.id.tv_title).text =
                                            item.title

                                        // The URL is BASIC_URL, then the imageUrl extra, then
                                        // "ld/", then the item's image. For example, prefix "img/"
                                        // and image "a.jpg" give BASIC_URL followed by
                                        // "img/ld/a.jpg".
                                        itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).loadImageWithDefaults(
                                            "${ApiService.BASIC_URL}${mImageUrl}ld/${item.image}",
                                            org.elvanor.arch.R.drawable.ic_placeholder_16_9, track = true
                                        )



                                        itemView.setOnClickListener {
                                            // The mode extra picks the target. "detail" opens
                                            // DetailActivity with the article page, title and
                                            // cssUrl, while every other value, null included,
                                            // opens PlayActivity with the article's paid playlist
                                            // and preview video.
                                            if ("detail" == mode) {

                                                // The page URL is mArticleUrl followed by the
                                                // item's own page name.
                                                ARouter.getInstance()
                                                    .build("/arch/activity/DetailActivity").withString("url"
                                                    ,"${ApiService.BASIC_URL}${mArticleUrl}${item.name}").withString("title",
                                                    item.title ?: ""
                                                )
                                                    .withString("cssUrl",cssUrl)

                                                    .navigation(this@LifeWitnessListActivity)
                                            } else {

                                                // This route calls navigation with no context
                                                // argument, unlike the other two routes in this
                                                // class.
                                                ARouter.getInstance().build("/arch/activity/PlayActivity")
                                                    .withString("playlistId", item.payPlaylistId).withString(
                                                        "videoId",
                                                        item.previewVideoId
                                                    )
                                                    .withTransition(-1, -1).navigation()
                                            }
                                        }
                                    }
                                }
                            }
                        }else{
                            // A fresh list holding the shown items followed by the new page is
                            // built and submitted, so the adapter receives a new list object to
                            // diff against its current one.
                            val adapter =rvList.adapter as ScreenListAdapter<HomePostModel.ArticleListBean>
                            val list = arrayListOf<HomePostModel.ArticleListBean>()
                            list.addAll(adapter.currentList)
                            list.addAll(model.articleList)
                            adapter.submitList(list)
                        }


                    }
                }
                onError { errorCode, _ ->
                    if (currentTag == "All_Videos") {


                    } else {
                        // Load-more is ended on every article error so the footer stops, and the
                        // error view appears only when no article is on screen, leaving already
                        // loaded items in place.
                        refreshLayout.finishLoadMore()

                        // The check is true when there is no adapter, or when it is not a
                        // ScreenListAdapter (the safe cast gives null, and null != false), or when
                        // its list is empty.
                        if (rvList.adapter == null || (rvList.adapter as? ScreenListAdapter<*>)?.currentList?.isEmpty() != false) {
                            itemLoadingLayout.showLoadingOrError()
                        }
                    }
                }
            }

    /** Loads the playlist's videos; the tag and refresh listeners call it by this name. */
    fun loadVideos(itemLoadingLayout: LoadingLayout, rvList: RecyclerView, refreshLayout: SmartRefreshLayout, switchTag: Boolean) =
        loadVideo(itemLoadingLayout, rvList, refreshLayout, switchTag)

    /** The playlist and the title that this screen was opened with. */
    val playlistId: Lazy<String?> get() = lazyOf(mPlaylistId)
    val titleText: String get() = title

    /**
     * Fetches one playlist page from VideoService. With switchTag false it sets the loading state,
     * reopens load-more and starts from an empty token. With switchTag true it sends the stored
     * token to continue from the last page. If TaskHolder returns no VideoService, the safe call
     * skips the fetch and neither callback runs.
     */
    private fun loadVideo(
        itemLoadingLayout: LoadingLayout,
        rvList: RecyclerView,
        refreshLayout: SmartRefreshLayout,
        switchTag:Boolean
    ) {
        if (!switchTag){
            itemLoadingLayout.j()
            refreshLayout.setNoMoreData(false)
        }

        val videoService = TaskHolder.lookupInstance(VideoService::class.java)
        videoService?.fetchPlaylist(mPlaylistId?:"",if (switchTag){token}else{""},
            onSuccess = {

                Log.d("loadVideo", "onSuccess:${it.videos.size}$currentTag")
                if (currentTag == "All_Videos"){
                    token=it.token
                    itemLoadingLayout.h()

                    refreshLayout.finishLoadMore()

                    // oldSize is taken before any change, so the insert notice below covers only
                    // the added rows.
                    val oldSize = rvList.adapter?.itemCount?:0
                    // The video adapter is created, seeded with this page, when there is none or
                    // an article adapter is in place. Later pages go to the else branch instead.
                    if (rvList.adapter == null  || rvList.adapter !is FastScreenListAdapter<*>) {
                        rvList.adapter = object : FastScreenListAdapter<Video>(it.videos) {


                            override fun getItemLayoutId(): Int {
                                return R.layout.item_video_tb
                            }



                            override fun bindItem(viewHolder: ScreenViewHolder?, item: Video) {
                                viewHolder?.apply {
                                    itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).loadImageWithDefaults(
                                        item.hqThumbnailURL,
                                        org.elvanor.arch.R.drawable.ic_video_default,
                                        track = true
                                    )
                                    itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail)
                                        .setDuration(item.duration)

                                    itemView.findViewById<TextView>(R.id.tv_title).text = item.title

                                    itemView.setOnClickListener {


                                        ARouter.getInstance().build("/arch/activity/PlayActivity")
                                            .withString("playlistId", mPlaylistId).withString("videoId", item.id)
                                            .withTransition(-1, -1).navigation(this@LifeWitnessListActivity)


                                    }
                                }
                            }


                        }
                    } else {
                        // New videos are added to the adapter's own items list, skipping any
                        // already present by equals, and then only the range past oldSize is
                        // announced. For example, 20 shown and 20 received with 5 repeats gives
                        // notifyItemRangeInserted(20, 15).
                        val adapter = rvList.adapter as FastScreenListAdapter<Video>
                        val currentItems = adapter.items as MutableList<Video>?
                        if (currentItems != null) {
                            it.videos.forEach {
                                if (!currentItems.contains(it)) {
                                    currentItems.add(it)

                                }

                            }
                        }
                        (rvList.adapter as FastScreenListAdapter<Video>).notifyItemRangeInserted(oldSize, adapter.itemCount - oldSize)
                    }


                    // An empty token after a page means the playlist has no more pages, so
                    // load-more stays closed until loadVideo reopens it on a reset.
                    if (token.isEmpty()){
                        refreshLayout.finishLoadMoreWithNoMoreData()
                    }

                }



            }
        ) { errorCode ->
            Log.d("loadVideo", "errorCode:${errorCode}")
            // Errors are handled only while "All_Videos" is selected. With nothing shown the error
            // view appears; otherwise the loaded videos stay on screen, and load-more is ended in
            // both cases.
            if (currentTag == "All_Videos"){


                val oldSize = rvList.adapter?.itemCount?:0
                if (oldSize==0){
                    itemLoadingLayout.showLoadingOrError()


                }else{
                    itemLoadingLayout.h()
                }
                refreshLayout.finishLoadMore()

            }

        }
    }

    private fun updateTagLabel() {
        val tvTag = findViewById<TextView>(R.id.tv_current_tag)
        tvTag.text = when {


            currentTag.isEmpty() -> getString(org.elvanor.arch.R.string.home_all)
            currentTag == "All_Videos" -> getString(org.elvanor.arch.R.string.about_us_related_videos)

            else -> {
                currentTag

            }

        }

    }

    /**
     * Only result code 20 with data is handled. The "selectTag" extra, empty when missing, reloads
     * with switchTag true only when it differs from currentTag, so picking the same tag again
     * keeps the list and its cursors.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == 20 && data != null) {
            val selectTag = data.getStringExtra("selectTag") ?: ""
            if (selectTag != currentTag) {
                currentTag = selectTag
                updateTagLabel()
                val loadingLayout = findLoadingLayout()
                val recyclerView = findRecyclerView()
                val refreshLayout = findRefreshLayout()
                loadArticle(loadingLayout, recyclerView, refreshLayout, true)
            }


        }
    }

    /**
     * On tablets the grid is set back to integer1_3_4 columns while "All_Videos" is selected, and
     * every row is rebound. On other devices nothing is redone here.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // 判断是否是平板
        if (AppUtils.isTablet()) {
            if (currentTag == "All_Videos") {

            (findRecyclerView().layoutManager as GridLayoutManager).setSpanCount(resources.getInteger(org.elvanor.arch.R.integer.integer1_3_4))
            }

            findRecyclerView().adapter?.notifyDataSetChanged()
        }
    }

}
