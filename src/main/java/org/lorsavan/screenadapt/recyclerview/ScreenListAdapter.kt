/*
 * A RecyclerView adapter whose rows come from an AsyncListDiffer, with an optional footer row
 * after the last item. submitList hands a list to the differ, which compares it with the current
 * one off the main thread. The differ then reports inserts, removals, moves and changes through
 * the callback below as item notifications. getItem, getItemCount and currentList all read the
 * differ's current list, so they reflect a submission only once the differ applies it. Subclasses
 * give the row layout and bind rows, and may add a footer layout.
 */
package org.lorsavan.screenadapt.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import wm.ListChangeObserver

abstract class ScreenListAdapter<T : Any>(
    diffCallback: DiffUtil.ItemCallback<T> = object : DiffUtil.ItemCallback<T>() {

        // No two items count as the same, so every submitted list replaces all rows
        override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
            return false
        }

        override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
            return false
        }
    }
) : RecyclerView.Adapter<ScreenViewHolder>() {

    // This body runs after all property initializers, so the differ already exists when the first
    // list is submitted. A null list leaves the adapter empty.
    constructor(items: List<T>?) : this() {
        if (items != null) submitList(items)
    }

    // The form some adapters are built with: the Int is unused and the default diff callback applies.
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int) : this()

    abstract fun getItemLayoutId(): Int

    open fun bindItem(holder: ScreenViewHolder?, item: T) = onBind(holder, item)

    // The name some adapters bind their rows under.
    open fun onBind(holder: ScreenViewHolder?, item: T) {}

    private val dataView = 1

    private val footerView = 2

    open fun getFooterLayoutId(): Int? = null

    open fun onBindFooter(holder: ScreenViewHolder) {}

    override fun getItemViewType(position: Int): Int {
        // The footer takes the last position: with 3 items and a footer, position 3 is the footer
        // and positions 0 to 2 are rows.
        return if (getFooterLayoutId() != null && position == itemCount - 1) {
            footerView
        } else {
            dataView
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ScreenViewHolder {
        val layoutRes = when (viewType) {
            0 -> null
            footerView -> getFooterLayoutId()
            else -> getItemLayoutId()
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes!!, parent, false)
        return ScreenViewHolder(view)
    }

    fun getItem(position: Int): T {
        return differ.currentList[position]
    }

    final override fun getItemCount(): Int {
        val listSize = differ.currentList.size
        // The footer adds one row even when the list is empty, so it still shows on its own.
        return if (getFooterLayoutId() != null) listSize + 1 else listSize
    }

    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        when (holder.itemViewType) {
            dataView -> bindItem(holder, getItem(position))
            footerView -> onBindFooter(holder)
        }
    }

    // Notifications go to the same positions the differ reports, which holds because the footer,
    // when present, comes after every row. A ListChangeObserver built on this adapter is also
    // registered as the differ's list listener.
    private val differ: AsyncListDiffer<T> = AsyncListDiffer(
        object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) {
                notifyItemRangeInserted(toAdapterPosition(position), count)
            }

            override fun onRemoved(position: Int, count: Int) {
                notifyItemRangeRemoved(toAdapterPosition(position), count)
            }

            override fun onMoved(fromPosition: Int, toPosition: Int) {
                notifyItemMoved(toAdapterPosition(fromPosition), toAdapterPosition(toPosition))
            }

            override fun onChanged(position: Int, count: Int, payload: Any?) {
                notifyItemRangeChanged(toAdapterPosition(position), count, payload)
            }

            // List items keep their positions in the adapter; the footer comes after them
            fun toAdapterPosition(position: Int): Int = position
        },
        AsyncDifferConfig.Builder(diffCallback).build()
    ).apply { addListListener(ListChangeObserver(this@ScreenListAdapter)) }

    val currentList: MutableList<T>
        get() {
        return differ.currentList
    }

    fun submitList(newItems: List<T>?) {
        differ.submitList(newItems)
    }

}
