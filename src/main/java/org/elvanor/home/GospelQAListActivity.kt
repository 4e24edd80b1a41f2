/*
 * Pages through posts for one category and tag, fetched from ApiClient, and appends each page to a
 * numbered list. initView sets the toolbar title and wires the retry button and the load-more
 * gesture, and load-more reruns initData, which sends one request carrying the current nextPage
 * cursor. On success the cursor is replaced by the server's value. The adapter is either created
 * with the first page or its current rows are extended with the new one, and the refresh layout
 * state depends on whether the cursor is the text "null". On failure the loading layout changes
 * only while no rows are shown.
 */
package org.elvanor.home

import android.content.res.Configuration
import androidx.recyclerview.widget.DiffUtil
import androidx.annotation.Keep
import com.bumptech.glide.loading_layout
import com.bumptech.glide.refreshLayout
import org.elvanor.arch.api.util.request
import com.bumptech.glide.rv_list
import com.bumptech.glide.toolBar
import com.facebook.appevents.cloudbridge.findTitleText
import com.facebook.appevents.cloudbridge.tv_number
import screen.ScreenItem
import org.lorsavan.screenadapt.recyclerview.FastScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.applyTextPadding
import org.elvanor.arch.util.showLoadingOrError
import org.elvanor.audio.Adapter.ActionClickListener
import com.bumptech.glide.showNoWifi
import com.bumptech.glide.showError

@Keep
class GospelQAListActivity : BaseActivity() {

    private var title: String = ""
    private val category by lazy { intent.getStringExtra("category") ?: "" }
    private val tag by lazy { intent.getStringExtra("tag") ?: "" }
    /**
     * Empty for the first request; afterwards holds the cursor from the last successful page.
     */
    private var nextPage: String = ""
    private val cacheMap = HashMap<String, String>()

    override fun getLayoutId() = R.layout.activity_aticle_list

    override fun initData() {

        request<HomePostModel> {

            // The full-screen loading state appears only while nothing is listed, so loading more
            // pages keeps existing rows visible.
            onStart = {
                if ((rv_list?.adapter?.itemCount
                                ?: 0) == 0) loading_layout.showLoading()
            }

            loader = {
                ApiClient.apiService.getHomePosts(category, tag, nextPage)
            }

            onFinish = { model: HomePostModel ->

                loading_layout.showContent()

                nextPage = model.nextPage
                if ("null" == nextPage) {
                    // The literal text "null" as the cursor selects showNoWifi; any other cursor
                    // value selects showError.
                    refreshLayout.showNoWifi()
                } else {
                    refreshLayout.showError()
                }

                if (rv_list.adapter == null) {
                    // Created on the first successful page, whose articles its init block submits.
                    rv_list.adapter = object : ScreenListAdapter<HomePostModel.ArticleListBean>(
                            object : DiffUtil.ItemCallback<HomePostModel.ArticleListBean>() {
                                // Items match by equals and count as unchanged when their titles
                                // are equal.
                                override fun areItemsTheSame(oldItem: HomePostModel.ArticleListBean, newItem: HomePostModel.ArticleListBean): Boolean {
                                    return oldItem == newItem
                                }

                                override fun areContentsTheSame(oldItem: HomePostModel.ArticleListBean, newItem: HomePostModel.ArticleListBean): Boolean {
                                    return oldItem.title == newItem.title
                                }
                            }) {
                        init {
                            submitList(model.articleList)
                        }

                        override fun getItemLayoutId() = R.layout.item_number_title

                        override fun bindItem(holder: ScreenViewHolder?, item: HomePostModel.ArticleListBean) {
                            holder?.let {
                                it.tv_number.applyTextPadding()
                                // The row number is the layout position plus one, e.g. the third
                                // row shows "3", and rows from appended pages keep counting on.
                                it.tv_number.text = (it.layoutPosition + 1).toString()
                                it.findTitleText().text = item.title
                                // Titles are never cut to a line limit.
                                it.findTitleText().maxLines = Int.MAX_VALUE
                                // Here model is the page that created the adapter, so rows from
                                // later pages are also handed that first page's model.
                                it.itemView.setOnClickListener(ActionClickListener(item, 6, model,
                                        this@GospelQAListActivity))
                                if (AppUtils.isLandscape()) {
                                    // Landscape rows run ScreenItem adapt on every bind.
                                    ScreenItem(it.itemView).adapt()
                                }
                            }
                        }
                    }
                } else {
                    // Copies the shown rows into a new list and adds the new page, e.g. 20 shown
                    // plus 20 fetched submits 40.
                    val myAdapter = rv_list.adapter as ScreenListAdapter<HomePostModel.ArticleListBean>
                    val mutableList = mutableListOf<HomePostModel.ArticleListBean>()
                    mutableList.addAll(myAdapter.currentList)
                    mutableList.addAll(model.articleList)
                    myAdapter.submitList(mutableList)
                }

            }

            // Both the error code and the message are ignored.
            onError = onError@{ _: Int, _: String ->
                refreshLayout.showError()
                if (rv_list.adapter != null) {
                    val items = (rv_list.adapter as ScreenListAdapter<*>).currentList
                    // When rows are already shown, only the refresh layout reflects the failure.
                    if (!items.isEmpty()) return@onError
                }
                loading_layout.showLoadingOrError()

            }
        }
    }

    override fun initView() {
        title = intent.getStringExtra("title") ?: ""

        toolBar.title = title

        // Retry is handled by ListClickListener, created with this activity and the code 1.
        loading_layout.setButtonRetryClickListener(ListClickListener(this, 1))
        // Each load-more reruns initData, which reads the nextPage saved by the last success.
        refreshLayout.setOnLoadMoreListener { initData() }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rows are redrawn only when the new orientation is landscape, which reruns the ScreenItem
        // adapt step in bindItem.
        if (AppUtils.isLandscape()) {
            rv_list.adapter?.notifyDataSetChanged()
        }
    }
}
