package com.bumptech.glide

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.example.newbiechen.ireader.widget.HtmlTextView
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.home.GospelQACategoryActivity
import org.elvanor.home.GospelQAListActivity
import org.elvanor.home.R as HomeR

// Views of the article screen, through the look-ups AppUtils holds for it.
val HtmlArticleActivity.iv_read_settings: ImageView get() = AppUtils.findReadSettingsImageView(this)!!
val HtmlArticleActivity.iv_share: ImageView get() = AppUtils.findShareImageView(this)!!
val HtmlArticleActivity.loading_layout: LoadingLayout get() = AppUtils.findLoadingLayout(this)!!
val HtmlArticleActivity.rv_recommend: RecyclerView get() = AppUtils.findRecommendRecyclerView(this)!!
val HtmlArticleActivity.scroll_view: NestedScrollView get() = AppUtils.findScrollView(this)!!
val HtmlArticleActivity.tv_content: HtmlTextView get() = AppUtils.findContentTextView(this)!!
val HtmlArticleActivity.tv_recommend: TextView get() = AppUtils.findRecommendTextView(this)!!

// Views of the gospel Q&A screens.
val GospelQACategoryActivity.loading_layout: LoadingLayout get() = findViewById(HomeR.id.loading_layout)
val GospelQACategoryActivity.rv_list: RecyclerView get() = findViewById(HomeR.id.rv_list)
val GospelQAListActivity.loading_layout: LoadingLayout get() = findViewById(HomeR.id.loading_layout)
val GospelQAListActivity.rv_list: RecyclerView get() = findViewById(HomeR.id.rv_list)
val GospelQACategoryActivity.toolBar: Toolbar get() = findViewById(HomeR.id.toolbar)
val GospelQAListActivity.toolBar: Toolbar get() = findViewById(HomeR.id.toolbar)
val GospelQACategoryActivity.refreshLayout: SmartRefreshLayout get() = findViewById(HomeR.id.refresh_layout)
val GospelQAListActivity.refreshLayout: SmartRefreshLayout get() = findViewById(HomeR.id.refresh_layout)

/** Ends the list's load-more with no more pages to come. */
fun SmartRefreshLayout.showNoWifi() = finishLoadMoreWithNoMoreData()

/** Ends the list's load-more; more pages may follow. */
fun SmartRefreshLayout.showError() = finishLoadMore()

/** The toolbar of a screen. */
object ToolbarHelper {
    @JvmStatic fun findToolbar(activity: android.app.Activity): androidx.appcompat.widget.Toolbar =
        activity.findViewById(org.elvanor.arch.R.id.toolbar)
}
