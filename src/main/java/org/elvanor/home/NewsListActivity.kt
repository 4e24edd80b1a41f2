/*
 * Shows a paged list of news items for the category named by the intent's "type" extra, with a
 * layout that adapts to large screens and to configuration changes. initData reads the extras,
 * sets up the list and starts the first request built by pageRequest. Each successful response
 * either creates the adapter, on the first page, or appends to it, and then advances page or marks
 * the end of the data. Failures and exceptions go to showNetworkState, which picks a full-screen
 * state or a toast depending on dataLoaded. ScrollListener records the first visible row and its
 * top offset so that onConfigurationChanged can restore that spot after updateListLayout
 * re-applies spans and spacing.
 */
package org.elvanor.home

import android.content.res.Configuration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import com.bumptech.glide.c_2
import views.DownloadRepository
import screen.ScreenItem
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.HomeNormalModel.ListBean
import org.elvanor.arch.api.model.NewsListData
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.arch.videoApi.VideoApi
import org.elvanor.plan.PlanViewUtils
import com.scwang.smart.refresh.layout.setOnLoadMoreListener
import org.elvanor.arch.api.util.Request

@annotations.PageMarker
class NewsListActivity : BaseActivity() {
    @JvmField
    var title: String? = null
    var type: String? = null
    var uncover = false

    /** The page's name in the click logs: its title. */
    val pageName: String? get() = title

    override fun getLayoutId(): Int = R.layout.activity_aticle_list
    override fun initViews() {}

    override fun initData() {
        title = getIntent().getStringExtra("title")
        type = getIntent().getStringExtra("type")
        // uncover is true only when type contains "Uncover", and a null type gives false; it
        // selects numbered-title rows instead of thumbnail rows and skips the grid span change in
        // updateListLayout.
        uncover = type?.contains("Uncover") ?: false


        c_2.O(this).setTitle(title)
        c_2.F(this).setButtonRetryClickListener(ListClickListener(this, 0))
        c_2.L(this).addOnScrollListener(ScrollListener(this))

        // This runs before any adapter exists, so its notifyDataSetChanged step is skipped here
        // and only the spans and spacing take effect.
        updateListLayout()

        c_2.F(this).showLoading()
        val typeVal = type
        // The call lambda reads page each time it runs rather than when the block is built, so
        // re-running the block fetches whatever page is current.
        com.bumptech.glide.e.N(pageRequest(typeVal))
    }

    /** The request of one page of the list; the retry and load-more listeners start it again. */
    internal fun pageRequest(typeVal: String?): Request<NewsListData, BaseModel<NewsListData>>.() -> Unit = {
            call = {
                ApiClient.apiService.getNewsCategory(
                    typeVal ?: "",
                    page.toString()
                )
            }
            onSuccess = { result ->
                try {
                    // dataLoaded is set before any binding work, so if the code below throws, the
                    // catch reports the failure by toast rather than by a full-screen state.
                    dataLoaded = true
                    val adapter =
                        c_2.L(this@NewsListActivity).adapter
                    val lastItemCount = adapter?.itemCount ?: 0
                    // A null adapter means this is the first successful page, so the load-more
                    // listener and the adapter are installed once here; later pages take the else
                    // branch and append.
                    if (c_2.L(this@NewsListActivity).adapter == null) {

                        c_2.K(this@NewsListActivity).setOnLoadMoreListener(
                            LifeWitnessRefreshListener(this@NewsListActivity, 1)
                        )
                        // 设置Adapter
                        c_2.L(this@NewsListActivity).setAdapter(
                            object : FastScreenListAdapter<ListBean>(result.list) {
                                // uncover chooses between numbered-title rows and left-right
                                // thumbnail rows.
                                override fun getItemLayoutId(): Int {
                                    return if (uncover) {
                                        R.layout.item_number_title
                                    } else {
                                        R.layout.item_thumbnail_title_date_lr
                                    }
                                }

                                override fun bindItem(holder: ScreenViewHolder?, item: ListBean) {
                                    val listBean = item
                                    if (holder != null) {
                                        DownloadRepository.titleView(holder).setText(
                                            listBean.title
                                        )
                                        if (uncover) {
                                            com.facebook.appevents.cloudbridge.d_2.O(holder).applyTextPadding()
                                            com.facebook.appevents.cloudbridge.d_2.O(holder)
                                                .setText((holder.getLayoutPosition() + 1).toString())
                                            if (AppUtils.isLargeScreen()) {
                                                ScreenItem(
                                                    0.0f,
                                                    6,
                                                    1,
                                                    holder.itemView
                                                )
                                                    .adjust()
                                            }
                                            // Each bind sets a fresh click listener, so a recycled
                                            // row never keeps the previous item's listener.
                                            holder.itemView.setOnClickListener(
                                                ListClickListener(
                                                    listBean,
                                                    6
                                                )
                                            )
                                        } else {
                                            PlanViewUtils.dateView(holder)?.setText(
                                                AppUtils.formatDate(listBean.date)
                                            )
                                            // Video rows get their thumbnail through an
                                            // asynchronous VideoApi callback and show a formatted
                                            // duration, with 0 as the click listener's last
                                            // argument. Other rows build the image address from
                                            // the response and use 1 instead.
                                            if (listBean.type == "video") {
                                                VideoApi.loadThumbnail(
                                                    listBean.videoId,
                                                    { imageUrl ->
                                                        DownloadRepository.thumbnailView(holder).loadImageWithDefaults(
                                                            imageUrl,
                                                            ArchR.drawable.ic_video_default,
                                                            crossFade = true
                                                        )
                                                    },
                                                    false
                                                )
                                                DownloadRepository.thumbnailView(holder).duration =
                                                    AppUtils.formatDuration(listBean.duration)
                                                holder.itemView.setOnClickListener(
                                                    NewsItemClickListener(
                                                        listBean,
                                                        this@NewsListActivity,
                                                        0
                                                    )
                                                )
                                            } else {
                                                // result is the first page's response, captured when
                                                // the adapter was created, so every row, including
                                                // appended ones, uses that page's imageBaseUrl.
                                                DownloadRepository.thumbnailView(holder).loadImageWithDefaults(
                                                    "https://images.example" + result.imageBaseUrl + "/ld/" + listBean.image,
                                                    ArchR.drawable.ic_placeholder_16_9,
                                                    crossFade = true
                                                )
                                                // Clearing the duration keeps a recycled row that
                                                // last showed a video from displaying a stale
                                                // length.
                                                DownloadRepository.thumbnailView(holder).duration =
                                                    ""
                                                holder.itemView.setOnClickListener(
                                                    NewsItemClickListener(
                                                        listBean,
                                                        this@NewsListActivity,
                                                        1
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        )
                    } else {
                        // The cast relies on the adapter being the one created above and on its
                        // items list being mutable; either failure is caught below.
                        val listAdapter =
                            c_2.L(this@NewsListActivity).adapter as FastScreenListAdapter<ListBean>
                        (listAdapter.items as MutableList<ListBean>).addAll(result.list)
                        // The count read before appending is where the new rows start: with 20
                        // rows shown and 10 arriving, this notifies the range from 20 to 29.
                        listAdapter.notifyItemRangeInserted(lastItemCount, result.list.size)
                    }
                    c_2.F(this@NewsListActivity).showContent()
                    // When page is below result.total, the spinner ends and page advances;
                    // otherwise no more loads are offered. With total 3, pages 1 and 2 advance and
                    // page 3 ends the list.
                    if (page < result.total) {
                        c_2.K(this@NewsListActivity).finishLoadMore()
                        page++
                    } else {
                        c_2.K(this@NewsListActivity).finishLoadMoreWithNoMoreData()
                    }
                } catch (e: Exception) {
                    // Any exception while handling a page, including the casts above, is reported
                    // the same way as a failed request.
                    e.printStackTrace()
                    showNetworkState()
                }
            }
            onError = { err, msg ->
                showNetworkState()
            }
    }

    /**
     * The loading view and the load-more spinner are always cleared first. Then there are four
     * cases: offline with nothing loaded shows the no-network screen, offline after data shows a
     * toast, online with nothing loaded shows the error screen, and online after data shows a
     * different toast.
     */
    private fun showNetworkState() {
        c_2.F(this).showContent()
        c_2.K(this).finishLoadMore()
        if (!NetworkUtils.isConnected()) {
            if (!dataLoaded) {
                c_2.F(this).showNoNetwork()
            } else {
                ToastUtils.showShort(ArchR.string.app_no_internet)
            }
        } else {
            if (!dataLoaded) {
                c_2.F(this).showError()
            } else {
                ToastUtils.showShort(ArchR.string.app_wrong_internet)
            }
        }
    }

    /**
     * Each time the scroll state changes, this reads the first attached child of the layout
     * manager and stores its top, which is negative when partly scrolled off, and its adapter
     * position.
     */
    private class ScrollListener constructor(private val activity: NewsListActivity) :
        RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)

            if (recyclerView.layoutManager != null) {
                val listRecyclerView =
                    c_2.L(activity)
                val layoutManager =
                    listRecyclerView.layoutManager as LinearLayoutManager
                val view = layoutManager.getChildAt(0)
                if (view != null) {
                    activity.scrollOffset = view.top
                    activity.scrollPosition =
                        layoutManager.getPosition(view)
                }
            }
        }
    }

    /**
     * Both values start at DEFAULT_POSITION, so before any scroll a configuration change restores
     * nothing.
     */
    var scrollOffset = DEFAULT_POSITION
    private var scrollPosition = DEFAULT_POSITION
    /**
     * This stays false until a page has been handled; showNetworkState uses it to choose between a
     * full-screen state and a toast.
     */
    internal var dataLoaded = false
    /**
     * This is the next page to request. It starts at 1 and advances only after a successful page
     * that is not the last.
     */
    var page = 1

    /**
     * Spacing comes from the dp6_16_x dimension, truncated to int. Only non-uncover lists on large
     * screens switch the grid span count to integer1_2_x and pass 36dp in pixels to d0_2.q0; that
     * cast needs a GridLayoutManager.
     */
    private fun updateListLayout() {
        val listRecyclerView =
            c_2.L(this)
        d0_2.r0(
            resources.getDimension(ArchR.dimen.dp6_16_x)
                .toInt(), listRecyclerView
        )
        if (!uncover) {
            if (AppUtils.isLargeScreen()) {
                val listRecyclerView1 =
                    c_2.L(this)
                (listRecyclerView1.layoutManager as GridLayoutManager)
                    .setSpanCount(
                        resources.getInteger(ArchR.integer.integer1_2_x)
                    )
                val listRecyclerView2 =
                    c_2.L(this)
                d0_2.q0(
                    SizeUtils.dp2px(36.0f),
                    listRecyclerView2
                )
            }
        }
        // Rebinding every row lets existing rows pick up the new span and spacing values.
        val adapter =
            c_2.L(this).adapter
        adapter?.notifyDataSetChanged()
    }

    /**
     * After re-applying the layout, the list scrolls back to the recorded row with its recorded
     * offset: row 12 whose top was at -40 becomes scrollToPositionWithOffset(12, -40).
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateListLayout()
        if (c_2.L(this).layoutManager != null) {
            // Position 0 is treated as nothing recorded, so a list whose first visible row is the
            // top row is not moved.
            if (scrollPosition > 0) {
                val layoutManager =
                    c_2.L(this)
                        .layoutManager as LinearLayoutManager
                layoutManager.scrollToPositionWithOffset(
                    scrollPosition,
                    scrollOffset
                )
            }
        }
    }

    companion object {
        private const val DEFAULT_POSITION = 0
    }
}
