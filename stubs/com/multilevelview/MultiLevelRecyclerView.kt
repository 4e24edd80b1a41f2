// Replacement for the multi-level list library (MultiLevelRecyclerView, not served), called
// members only: the list that expands an item's children under it and collapses them again.
package com.multilevelview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import toc.TocItem

class MultiLevelRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {

    /** The position toggled last (c) and how many rows that added (d). */
    var c = -1
    var d = 0

    /** The touch listener that toggles a row on tap, when one is set. */
    var i: OnItemTouchListener? = null

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /** The multi-level adapter. */
    val e: MultiLevelAdapter get() = adapter as MultiLevelAdapter

    /** Writes each shown item's position into it. */
    fun t() {
        e.a.forEachIndexed { index, item -> item.position = index }
    }

    /** Expands the item at [position], or collapses it with everything shown under it. */
    fun w(position: Int) {
        val items = e.a
        val item = items.getOrNull(position) ?: return
        if (item.isExpanded) {
            var end = position + 1
            while (end < items.size && items[end].level > item.level) {
                items[end].isExpanded = false
                end++
            }
            items.subList(position + 1, end).clear()
            item.isExpanded = false
            e.notifyItemRangeRemoved(position + 1, end - position - 1)
            d = 0
        } else if (item.hasChildren()) {
            items.addAll(position + 1, item.children)
            item.isExpanded = true
            e.notifyItemRangeInserted(position + 1, item.children.size)
            d = item.children.size
        }
        c = position
        t()
        e.notifyItemChanged(position)
    }
}
