/*
 * Upserts the label via the note DAO, submits a list copy with the label placed just before the
 * final add row, and empties the holder's text field.
 */
package org.elvanor.book.view

import android.text.Editable
import app.events.InstrumentUtils
import app.helper2.AppHelper
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.dao.BookDatabase

internal class OnBindAddLabelCallback(
    private val adapter: EditLabelAdapter,
    private val holder: ScreenViewHolder
) : (String, String) -> Unit {
    override fun invoke(flag: String, name: String) {
        val label = AppHelper.upsertLabel(BookDatabase.instance.noteDao, flag, name)
        val newList = java.util.ArrayList(adapter.currentList)
        // Inserting at size - 1 keeps the add row last.
        newList.add(adapter.currentList.size - 1, label)
        adapter.submitList(newList)
        InstrumentUtils.findLabelField(holder).setText(
            Editable.Factory.getInstance().newEditable("")
        )
    }
}
