package org.elvanor.home

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout

// Views of the gospel Q&A screens and of their numbered rows.
val GospelQACategoryActivity.loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)
val GospelQACategoryActivity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val GospelQAListActivity.loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)
val GospelQAListActivity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
val RecyclerView.ViewHolder.tv_number: TextView get() = itemView.findViewById(R.id.tv_number)
