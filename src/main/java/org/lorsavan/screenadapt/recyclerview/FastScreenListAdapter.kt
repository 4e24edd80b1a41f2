/*
 * A RecyclerView adapter over a plain list, with an optional header row in front. Subclasses give
 * the layout ids and bind the rows, while the adapter maps adapter positions to list indices.
 * submitList, setItems and replaceItems each swap the list reference and redraw every row at once,
 * without diffing.
 */
package org.lorsavan.screenadapt.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class FastScreenListAdapter<T>(
    items: List<T>? = null
) : RecyclerView.Adapter<ScreenViewHolder>() {

    // The list itself is kept, not a copy: callers add to it and then notify.
    var items: MutableList<T>? = items as MutableList<T>?

    private val headerView = 0
    private val dataView = 1

    open fun getHeaderLayoutId(): Int? = null

    abstract fun getItemLayoutId(): Int

    open fun bindItem(holder: ScreenViewHolder?, item: T) = onBind(holder, item)

    // The name some adapters bind their rows under.
    open fun onBind(holder: ScreenViewHolder?, item: T) {}

    open fun onBindHeader(holder: ScreenViewHolder) {}
     
    final override fun getItemViewType(position: Int): Int {
        return if (getHeaderLayoutId() != null && position == 0) {
            headerView
        } else {
            dataView
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ScreenViewHolder {
        val layoutRes = when (viewType) {
            headerView -> getHeaderLayoutId()
            2 -> null
            else -> getItemLayoutId()
        }
        val view = LayoutInflater.from(parent.context).inflate(layoutRes!!, parent, false)
        return ScreenViewHolder(view)
    }

    fun submitList(newItems: List<T>?) {
        items = newItems as MutableList<T>?
        notifyDataSetChanged()
    }

    // The same list change under the name the book search page calls it by.
    @JvmName("setItemsList")
    fun setItems(newItems: List<T>?) = submitList(newItems)

    /**
     * Positions here are list indices, not adapter positions, and the call throws when no list is
     * set.
     */
    fun getItem(position: Int): T {
        return items!![position]
    }

    override fun getItemCount(): Int {
        val listSize = items?.size ?: 0
        // With a header and 3 items the count is 4. A null list with a header still shows the
        // header row on its own.
        val headerCount = if (getHeaderLayoutId() != null) 1 else 0
        return listSize + headerCount
    }

    override fun onBindViewHolder(holder: ScreenViewHolder, position: Int) {
        when (holder.itemViewType) {
            headerView -> onBindHeader(holder)
            // Data rows sit one place behind the header: with a header, adapter position 2 binds
            // list index 1.
            dataView -> bindItem(holder, getItem(if (getHeaderLayoutId() == null) position else position - 1))
        }
    }

    fun replaceItems(newItems: List<T>?) {
        items = newItems as MutableList<T>?
        notifyDataSetChanged()
    }
}
