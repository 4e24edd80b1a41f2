package com.bumptech.glide

import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.home.GospelQACategoryActivity
import org.elvanor.home.GospelQAListActivity

// Views of the article and Q&A screens, looked up by id under the names the screens use.

val HtmlArticleActivity.iv_read_settings: ImageView get() = findViewById(org.elvanor.book.R.id.iv_read_settings)
val HtmlArticleActivity.iv_share: ImageView get() = findViewById(org.elvanor.book.R.id.iv_share)
val HtmlArticleActivity.loading_layout: LoadingLayout get() = findViewById(org.elvanor.book.R.id.loading_layout)
val HtmlArticleActivity.rv_recommend: RecyclerView get() = findViewById(org.elvanor.book.R.id.rv_recommend)
val HtmlArticleActivity.scroll_view: NestedScrollView get() = findViewById(org.elvanor.book.R.id.scroll_view)
val HtmlArticleActivity.tv_content: TextView get() = findViewById(org.elvanor.book.R.id.tv_content)
val HtmlArticleActivity.tv_recommend: TextView get() = findViewById(org.elvanor.book.R.id.tv_recommend)

val GospelQAListActivity.loading_layout: LoadingLayout get() = findViewById(org.elvanor.home.R.id.loading_layout)
val GospelQAListActivity.rv_list: RecyclerView get() = findViewById(org.elvanor.home.R.id.rv_list)
val GospelQACategoryActivity.loading_layout: LoadingLayout get() = findViewById(org.elvanor.home.R.id.loading_layout)
val GospelQACategoryActivity.rv_list: RecyclerView get() = findViewById(org.elvanor.home.R.id.rv_list)
