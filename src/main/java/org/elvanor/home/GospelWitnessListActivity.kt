/*
 * Shows a paged screen with up to two lists, one of articles and one of playlist videos, each with
 * a loading overlay and pull-up load-more. Every setting comes from the launching intent, read
 * lazily on first use. initData builds a page adapter whose bind step picks article or video
 * content per position and starts loadArticle or loadVideo. Those companion functions fetch data
 * and keep paging state (nextPage for articles, pageToken for videos) on the activity between
 * calls. showArticleList and the inline video adapter either create the list adapter on first data
 * or append to it on later pages.
 */
package org.elvanor.home

import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil

import carbon.custom.LoadingLayout

import com.blankj.utilcode.util.d0_2
import com.scwang.smart.refresh.layout.SmartRefreshLayout

import adapt.ScreenAdapt
import app.tasks.TaskHolder
import services.VideoService

import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.model.HomePostModel.ArticleListBean
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.router.model.Video
import com.scwang.smart.refresh.layout.setOnLoadMoreListener

@ScreenAdapt
class GospelWitnessListActivity : BaseActivity() {

  /**
   * Only true when the caller says video data exists; together with a non-empty mPlaylistId it
   * decides whether a video page is counted at all.
   */
  private val mHasVideoData by lazy {
    intent.getBooleanExtra("hasVideoData", false)
  }
  /**
   * Nullable; loadVideo sends an empty string when it is absent, but getItemCount already drops
   * the video page in that case.
   */
  private val mPlaylistId by lazy {
    intent.getStringExtra("playlist")
  }
  private val mImageUrl by lazy {
    intent.getStringExtra("imageUrl")
  }
  private val mArticleUrl by lazy {
    intent.getStringExtra("articleUrl")
  }
  private val mode by lazy {
    intent.getStringExtra("mode")
  }
  private val category by lazy {
    // category, tag and title default to an empty string so they can go straight into the request
    // and the toolbar without null checks.
    intent.getStringExtra("category") ?: ""
  }
  private val tag by lazy {
    intent.getStringExtra("tag") ?: ""
  }
  private val cssUrl by lazy {
    intent.getStringExtra("cssUrl")
  }
  private val title by lazy {
    intent.getStringExtra("title") ?: ""
  }
  /**
   * When true, articles come only from the intent's dataList and are never requested from the
   * server.
   */
  private val isAllArticle by lazy {
    intent.getBooleanExtra("isAllArticle", false)
  }
  /**
   * Filled once in initData from the intent; null or empty means no article page is shown.
   */
  private var articleList: ArrayList<HomeNormalModel.ListBean>? = null
  /**
   * Article page cursor; empty on the first request, then replaced by each response's nextPage.
   */
  private var nextPage: String = ""
  /**
   * Video page cursor; replaced by each playlist response's token, and an empty token marks the
   * last page.
   */
  private var pageToken: String = ""

  override fun getLayoutId(): Int {
    return R.layout.activity_multiple_list
  }

  override fun initViews() {
  }

  override fun initData() {
    findViewById<Toolbar>(R.id.toolbar).title = title
    // Must be read before the adapter below is created, because getItemCount and onBindViewHolder
    // check it.
    articleList = intent.getParcelableArrayListExtra<HomeNormalModel.ListBean>("dataList")
    com.bumptech.glide.c_2.G(this).h()
    // A limit of 2 covers the at most two pages this adapter can produce.
    com.bumptech.glide.c_2.U(this).offscreenPageLimit = 2
    val viewPagerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
      override fun getItemCount(): Int {
        // Yields 0, 1 or 2 pages: one for videos when a playlist id and hasVideoData are both
        // present, one for articles when the list is non-empty.
        val videoTabCount = if (!mPlaylistId.isNullOrEmpty() && mHasVideoData) {
          1
        } else {
          0
        }
        val articleTabCount = if (articleList?.isNotEmpty() == true) {
          1
        } else {
          0
        }
        return videoTabCount + articleTabCount
      }

      override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ScreenViewHolder(
            d0_2.K(parent, R.layout.viewpager_xrefresh_list, false)
        )
      }

      // The article page always takes position 0; if there are no articles, position 0 falls
      // through to the video branch, and position 1 can only be video.
      override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        viewHolder as ScreenViewHolder
        when (position) {
          INITIAL_POSITION -> {
            articleList?.takeIf {
              it.isNotEmpty()
            }?.also {
              // The trailing 0 passed to both listeners tags them as the article page; the video
              // branch passes 1.
              viewHolder.itemView.findViewById<LoadingLayout>(R.id.item_loading_layout)
                  .setButtonRetryClickListener(
                      GospelWitnessClickListener(this@GospelWitnessListActivity, viewHolder, 0))
              viewHolder.itemView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                  .setOnLoadMoreListener(GospelWitnessRefreshListener(this@GospelWitnessListActivity, viewHolder, 0))
              viewHolder.itemView.findViewById<LoadingLayout>(R.id.item_loading_layout)
                  .j()
              loadArticle(
                  viewHolder.itemView.findViewById(R.id.rv_list),
                  viewHolder.itemView.findViewById(R.id.item_loading_layout),
                  this@GospelWitnessListActivity,
                  viewHolder.itemView.findViewById(R.id.refresh_layout))
              viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_list).tag = "article"
              // Returning here stops the video branch below from also binding into this same
              // article page.
              return
            }
          }
        }
        // Reached for position 1, or for position 0 when there is no article list.
        if (!mPlaylistId.isNullOrEmpty() && mHasVideoData) {
          // Span count comes from an integer resource, so it can differ between configurations;
          // rebinding after a rotation applies the new value.
          viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_list).let {
            (it.layoutManager as GridLayoutManager).setSpanCount(
                this@GospelWitnessListActivity.resources.getInteger(ArchR.integer.integer1_3_4)
            )
            viewHolder.itemView.findViewById<LoadingLayout>(R.id.item_loading_layout)
                .setButtonRetryClickListener(
                    GospelWitnessClickListener(this@GospelWitnessListActivity, viewHolder, 1))
            viewHolder.itemView.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                .setOnLoadMoreListener(GospelWitnessRefreshListener(this@GospelWitnessListActivity, viewHolder, 1))
            viewHolder.itemView.findViewById<LoadingLayout>(R.id.item_loading_layout)
                .j()
            // false asks for the first page, so the empty token is sent instead of the stored
            // pageToken.
            loadVideo(
                this@GospelWitnessListActivity,
                viewHolder.itemView.findViewById(R.id.item_loading_layout),
                viewHolder.itemView.findViewById(R.id.rv_list),
                viewHolder.itemView.findViewById(R.id.refresh_layout),
                false
            )
            // The tag records which kind of content this page's list holds.
            viewHolder.itemView.findViewById<RecyclerView>(R.id.rv_list).tag = "video"
          }
        }
      }

      override fun getItemViewType(position: Int): Int {
        return position
      }
    }
    com.bumptech.glide.c_2.U(this).adapter = viewPagerAdapter
    val count = viewPagerAdapter.itemCount
    // With one page or none the tab strip is hidden; otherwise both titles are given in
    // article-then-video order, matching positions 0 and 1.
    if (count <= 1) {
      com.bumptech.glide.c_2.M(this).visibility = View.GONE
    } else {
      com.bumptech.glide.c_2.M(this).visibility = View.VISIBLE
      com.bumptech.glide.c_2.M(this).v(
          com.bumptech.glide.c_2.U(this),
          listOf(
              resources.getString(ArchR.string.home_witness_article),
              resources.getString(ArchR.string.about_us_related_videos)
          )
      )
    }
  }

  /**
   * On the first call this creates the adapter with the given list; later calls append the new
   * page to the current list instead of replacing it.
   */
  private fun showArticleList(
    recyclerView: RecyclerView, list: List<HomePostModel.ArticleListBean>
  ) {
    if (recyclerView.adapter == null) {
      val diffCallback = object : DiffUtil.ItemCallback<ArticleListBean>() {
        override fun areContentsTheSame(oldItem: ArticleListBean, newItem: ArticleListBean): Boolean {
          return oldItem == newItem
        }

        override fun areItemsTheSame(
          oldItem: ArticleListBean, newItem: ArticleListBean
        ): Boolean {
          // Items count as the same by title alone, so two articles with equal titles are treated
          // as one row when lists are compared.
          return oldItem.title == newItem.title
        }
      }
      recyclerView.adapter = object :
          ScreenListAdapter<HomePostModel.ArticleListBean>(diffCallback) {
        init {
          submitList(list)
        }

        override fun getItemLayoutId(): Int {
          return R.layout.item_thumbnail_title
        }

        override fun bindItem(holder: ScreenViewHolder?, item: ArticleListBean) {}

        override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
          val item = getItem(position)
          holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
          // The thumbnail address is built from mImageUrl plus the item's image name, with a 16:9
          // placeholder while loading.
          holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).loadImageWithDefaults(
              "https://images.example${mImageUrl}ld/${item.image}",
              ArchR.drawable.ic_placeholder_16_9,
              centerCrop = true
          )
          holder.itemView.setOnClickListener(
              com.lapism.searchview.a_2(17, this@GospelWitnessListActivity, item)
          )
        }
      }
    } else {
      // currentList is copied into a new list before adding to it, and the copy is what gets
      // submitted; e.g. 20 shown plus 10 new submits 30 rows.
      val current = ArrayList(
          (recyclerView.adapter as ScreenListAdapter<HomePostModel.ArticleListBean>).currentList
      ).also {
        it.addAll(list)
      }
      (recyclerView.adapter as ScreenListAdapter<HomePostModel.ArticleListBean>).submitList(current)
    }
  }

  /**
   * 横竖屏监听处理
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    // Only tablets rebind the pages, which re-runs the bind logic and so reapplies the span count
    // for the new orientation.
    if (AppUtils.isTablet()) {
      com.bumptech.glide.c_2.U(this).adapter?.notifyDataSetChanged()
    }
  }

  companion object {
    private const val INITIAL_POSITION = 0

    /**
     * shouldLoadMore decides whether the stored pageToken or an empty token is sent; each success
     * stores the new token on the activity.
     */
    fun loadVideo(
      activity: GospelWitnessListActivity,
      loadingLayout: LoadingLayout,
      recyclerView: RecyclerView,
      refreshLayout: SmartRefreshLayout,
      shouldLoadMore: Boolean
    ) {
      activity.let { holder ->
        TaskHolder.lookupInstance(VideoService::class.java)?.fetchPlaylist(
            holder.mPlaylistId ?: "", if (shouldLoadMore) {
          holder.pageToken
        } else {
          ""
        }, onSuccess = { playlist ->
          holder.pageToken = playlist.token
          loadingLayout.h()
          refreshLayout.finishLoadMore()
          val size = recyclerView.adapter?.itemCount ?: 0
          if (recyclerView.adapter == null) {
            // The first successful response creates the adapter directly from playlist.videos.
            recyclerView.adapter = object : FastScreenListAdapter<Video>(playlist.videos) {
              override fun getItemLayoutId(): Int {
                return R.layout.item_video_tb
              }

              override fun bindItem(holder: ScreenViewHolder?, item: Video) {
                holder ?: return

                holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).loadImageWithDefaults(
                    item.hqThumbnailURL, ArchR.drawable.ic_video_default, centerCrop = true
                )
                holder.itemView.findViewById<CustomThumbnailView>(R.id.iv_thumbnail).duration =
                    item.duration
                holder.itemView.findViewById<TextView>(R.id.tv_title).text = item.title
                holder.itemView.setOnClickListener(
                    com.lapism.searchview.a_2(16, item, activity)
                )
              }
            }
          } else {
            (recyclerView.adapter as FastScreenListAdapter<Video>).items?.also {
              // Videos already in the list are skipped; e.g. with 10 shown and 5 returned, 2 of
              // them repeats, 3 are added and the range (10, 3) is reported as inserted.
              for (video in playlist.videos) {
                if (it.contains(video)) {
                  continue
                }
                it.add(video)
              }
            }
            (recyclerView.adapter as FastScreenListAdapter<Video>).notifyItemRangeInserted(
                size, (recyclerView.adapter?.itemCount ?: 0) - size
            )
          }
          if (activity.pageToken.isEmpty()) {
            refreshLayout.finishLoadMoreWithNoMoreData()
          }
        }, onError = {
          if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
            loadingLayout.showLoadingOrError()
          } else {
            loadingLayout.h()
          }
          refreshLayout.finishLoadMore()
        })
      }
    }

    /**
     * In all-article mode it turns the intent list into page items and shows them at once;
     * otherwise it requests the next server page using category, tag and nextPage.
     */
    fun loadArticle(
      recyclerView: RecyclerView, loadingLayout: LoadingLayout,
      activity: GospelWitnessListActivity, refreshLayout: SmartRefreshLayout
    ) {
      if (activity.isAllArticle) {
        activity.articleList?.takeIf {
          it.isNotEmpty()
        }?.also { listBeans ->
          val articleListBeans = ArrayList<HomePostModel.ArticleListBean>().apply {
            listBeans.forEach {
              add(
                  HomePostModel.ArticleListBean().apply {
                    // Fields are copied one by one; the source's chapterId becomes pieceId.
                    id = it.id
                    title = it.title
                    image = it.image
                    name = it.name
                    share = it.share
                    bookId = it.bookId
                    pieceId = it.chapterId
                    htmlPath = it.htmlPath
                  }
              )
            }
          }
          if (!loadingLayout.d()) {
            loadingLayout.h()
          }
          // Everything is already in hand, so paging is closed right away.
          refreshLayout.finishLoadMoreWithNoMoreData()
          (recyclerView.adapter as? ScreenListAdapter<HomePostModel.ArticleListBean>)
              ?.submitList(articleListBeans)
              ?: activity.showArticleList(recyclerView, articleListBeans)
        } ?: loadingLayout.i()
      } else {
        com.bumptech.glide.e.N<HomePostModel, org.elvanor.arch.api.model.BaseModel<HomePostModel>> {
          onStart = {
            if ((recyclerView.adapter?.itemCount ?: 0) == 0) {
              loadingLayout.j()
            }
          }
          loader = {
            ApiClient.apiService.getHomePosts(
                activity.category, activity.tag, activity.nextPage
            )
          }
          onFinish = {
            if (!loadingLayout.d()) {
              loadingLayout.h()
            }
            activity.nextPage = it.nextPage
            if ("null" == activity.nextPage) {
              refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
              refreshLayout.finishLoadMore()
            }
            activity.showArticleList(recyclerView, it.articleList)
          }
          // The error goes to the loading layout only when there is no adapter yet or its list is
          // empty; otherwise the rows already loaded stay in place.
          onError = { _, _ ->
            refreshLayout.finishLoadMore()

            if ((recyclerView.adapter?.let {
                  (it as ScreenListAdapter<*>).currentList.isEmpty()
                } != false)) {
              loadingLayout.showLoadingOrError()
            }
          }
        }
      }
    }
  }
}
