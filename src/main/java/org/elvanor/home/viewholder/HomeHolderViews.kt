package org.elvanor.home.viewholder

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.view.MyRecyclerView
import org.elvanor.home.R

// Views of home page blocks and of their rows.
val BaseHomeViewHolder.rv_list: MyRecyclerView get() = itemView.findViewById(R.id.rv_list)
val RecyclerView.ViewHolder.tv_number: carbon.widget.TextView get() = itemView.findViewById(R.id.tv_number)
val RecyclerView.ViewHolder.iv_thumbnail: CustomThumbnailView get() = itemView.findViewById(R.id.iv_thumbnail)

val NumberTitleVH.readMoreView: TextView get() = itemView.findViewById(R.id.tv_read_more)

/** Spacing at both sides of a home row or list, in pixels. */
fun android.view.View.applyHorizontalSpacing(px: Int) = setPaddingRelative(px, paddingTop, px, paddingBottom)

/** Spacing above and below a home list, in pixels. */
fun android.view.View.applyVerticalSpacing(px: Int) = setPaddingRelative(paddingStart, px, paddingEnd, px)
