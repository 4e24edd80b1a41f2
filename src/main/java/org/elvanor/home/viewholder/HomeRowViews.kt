package org.elvanor.home.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.home.R

// Views of home page blocks and their rows.
fun ListWithHeaderVH.getMainListView(): MyRecyclerView = itemView.findViewById(R.id.rv_list)
fun ListWithHeaderVH.getModeTitleView(): TextView = itemView.findViewById(R.id.tv_mode_title)
fun ListWithHeaderVH.getReadMoreView(): TextView = itemView.findViewById(R.id.tv_read_more)
fun RecyclerView.ViewHolder.findTitleView(): TextView = itemView.findViewById(R.id.tv_title)
fun RecyclerView.ViewHolder.findTitleText(): TextView = itemView.findViewById(R.id.tv_title)
fun RecyclerView.ViewHolder.findSummaryView(): TextView? = itemView.findViewById(R.id.tv_summary)
fun RecyclerView.ViewHolder.findPublishDateTextView(): TextView = itemView.findViewById(R.id.tv_publish_date)
fun RecyclerView.ViewHolder.findThumbnailView(): CustomThumbnailView = itemView.findViewById(R.id.iv_thumbnail)
val NumberTitleVH.modeTitleView: TextView get() = itemView.findViewById(R.id.tv_mode_title)
