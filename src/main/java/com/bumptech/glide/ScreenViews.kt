package com.bumptech.glide

import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.home.GospelQACategoryActivity
import org.elvanor.home.GospelQAListActivity
import org.elvanor.book.R as BookR
import org.elvanor.home.R as HomeR

// Views of the article screen.
val HtmlArticleActivity.iv_read_settings: ImageView get() = findViewById(BookR.id.iv_read_settings)
val HtmlArticleActivity.iv_share: ImageView get() = findViewById(BookR.id.iv_share)
val HtmlArticleActivity.loading_layout: LoadingLayout get() = findViewById(BookR.id.loading_layout)
val HtmlArticleActivity.rv_recommend: RecyclerView get() = findViewById(BookR.id.rv_recommend)
val HtmlArticleActivity.scroll_view: NestedScrollView get() = findViewById(BookR.id.scroll_view)
val HtmlArticleActivity.tv_content: TextView get() = findViewById(BookR.id.tv_content)
val HtmlArticleActivity.tv_recommend: TextView get() = findViewById(BookR.id.tv_recommend)

// Views of the gospel Q&A screens.
val GospelQACategoryActivity.loading_layout: LoadingLayout get() = findViewById(HomeR.id.loading_layout)
val GospelQACategoryActivity.rv_list: RecyclerView get() = findViewById(HomeR.id.rv_list)
val GospelQAListActivity.loading_layout: LoadingLayout get() = findViewById(HomeR.id.loading_layout)
val GospelQAListActivity.rv_list: RecyclerView get() = findViewById(HomeR.id.rv_list)
