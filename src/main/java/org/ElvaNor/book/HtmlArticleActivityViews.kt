package org.elvanor.book

import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout

// Views of the article screen and of its recommendation rows.
val HtmlArticleActivity.iv_read_settings: ImageView get() = findViewById(R.id.iv_read_settings)
val HtmlArticleActivity.iv_share: ImageView get() = findViewById(R.id.iv_share)
val HtmlArticleActivity.loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)
val HtmlArticleActivity.rv_recommend: RecyclerView get() = findViewById(R.id.rv_recommend)
val HtmlArticleActivity.scroll_view: NestedScrollView get() = findViewById(R.id.scroll_view)
val HtmlArticleActivity.tv_content: TextView get() = findViewById(R.id.tv_content)
val HtmlArticleActivity.tv_recommend: TextView get() = findViewById(R.id.tv_recommend)
val RecyclerView.ViewHolder.tv_number: TextView get() = itemView.findViewById(R.id.tv_number)
val RecyclerView.ViewHolder.tv_title: TextView get() = itemView.findViewById(R.id.tv_title)
