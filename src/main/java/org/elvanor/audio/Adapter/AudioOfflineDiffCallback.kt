/*
 * Tells DiffUtil how the adapter's current items differ from a new list, using equals both to
 * match rows and to compare their contents.
 */
package org.elvanor.audio.Adapter

import androidx.recyclerview.widget.DiffUtil

/**
 * Run this before adapter.items is replaced, since the old side is read live from that list.
 */
class AudioOfflineDiffCallback(
    val adapter: AudioOfflineAdapter, val newList: ArrayList<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return adapter.items.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.items[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.items[oldItemPosition] == newList[newItemPosition]
    }
}
