/*
 * Saves a renamed label through the note DAO upsert, then writes the new name into the bound item
 * and redraws only that row.
 */
package org.elvanor.book.view

import app.helper2.AppHelper
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.dao.BookDatabase

internal class RenameLabelCallback(
    private val adapter: EditLabelAdapter,
    private val holder: ScreenViewHolder
) : (String, String) -> Unit {
    override fun invoke(flag: String, name: String) {
        // 就不获取返回值
        AppHelper.upsertLabel(BookDatabase.instance.noteDao, flag, name)
        // The item is changed in place, leaving no list change for a diff to detect, so the row is
        // redrawn explicitly.
        adapter.currentList[holder.layoutPosition].name = name
        adapter.notifyItemChanged(holder.layoutPosition)
    }
}
