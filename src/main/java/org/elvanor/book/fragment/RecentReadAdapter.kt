/*
 * Binds each recent-read record to a row, showing its idName, its book name and a date normalized
 * by AppHelper, and sets click listeners on the menu icon and on the whole row.
 */
package org.elvanor.book.fragment

import app.helper2.AppHelper
import kotlinx.android.synthetic.main.item_recent_read.view.*
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.dao.entity.RecentRead
import org.elvanor.book.R

class RecentReadAdapter(
    private val fragment: RecentReadFragment,
    diffCallback: RecentReadDiffCallback
) : ScreenListAdapter<RecentRead>(diffCallback) {
    override fun getItemLayoutId(): Int = R.layout.item_recent_read

    override fun onBind(holder: ScreenViewHolder?, item: RecentRead) {
        // A null holder leaves the row unbound.
        if (holder != null) {
            holder.itemView.tv_title.text = item.idName
            holder.itemView.tv_book_name.text = item.bookName
            holder.itemView.tv_date.text = AppHelper.normalizeDateString(item.date)
            // Listeners are rebuilt on every bind, so a recycled row never keeps the previous
            // item's listener.
            holder.itemView.iv_menu.setOnClickListener(BookListClickListener(fragment, holder, this))
            holder.itemView.setOnClickListener(BookListClickListener(this, holder, item))
        }
    }
}
