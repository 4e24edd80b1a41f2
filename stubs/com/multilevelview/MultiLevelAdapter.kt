// Replacement for the multi-level list library (MultiLevelRecyclerView, not served), called
// members only: the adapter over the flat list of shown items (a), whose view type is the item's
// nesting level.
package com.multilevelview

import androidx.recyclerview.widget.RecyclerView
import toc.TocItem

abstract class MultiLevelAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** The items shown, children right after their expanded parent. */
    var a: MutableList<TocItem> = ArrayList()

    override fun getItemCount() = a.size

    override fun getItemViewType(position: Int) = a[position].level
}
