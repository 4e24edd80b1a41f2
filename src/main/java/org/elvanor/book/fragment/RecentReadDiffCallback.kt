/*
 * Tells DiffUtil that two recent-read records are the same entry when their ids match, and
 * unchanged when book name, idName and date all match.
 */
package org.elvanor.book.fragment

import androidx.recyclerview.widget.DiffUtil
import org.elvanor.arch.dao.entity.RecentRead

class RecentReadDiffCallback : DiffUtil.ItemCallback<RecentRead>() {
    override fun areContentsTheSame(oldItem: RecentRead, newItem: RecentRead): Boolean = oldItem.bookName == newItem.bookName && oldItem.idName == newItem.idName && oldItem.date == newItem.date

    override fun areItemsTheSame(oldItem: RecentRead, newItem: RecentRead): Boolean = oldItem.id == newItem.id
}
