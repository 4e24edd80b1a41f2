/*
 * Upserts the label through the note DAO, puts it into a copy of the adapter list ahead of the
 * last row, submits that copy, and clears the holder's text field.
 */
package org.elvanor.book.view

import android.text.Editable
import app.events.InstrumentUtils
import app.helper2.AppHelper
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.dao.BookDatabase

internal class AddLabelCallback(
    private val adapter: EditLabelAdapter,
    private val holder: ScreenViewHolder
) : (String, String) -> Unit {
    override fun invoke(flag: String, name: String) {
        val repo = BookDatabase.instance.noteDao
        val label: Label = AppHelper.upsertLabel(repo, flag, name)

        val newList = java.util.ArrayList(adapter.currentList)
        // Index size - 1 keeps the add row last; with 3 labels plus the add row the size is 4, so
        // the label lands at index 3.
        newList.add(adapter.currentList.size - 1, label)
        adapter.submitList(newList)
        InstrumentUtils.findLabelField(holder)
            .setText(Editable.Factory.getInstance().newEditable(""))
    }
}
