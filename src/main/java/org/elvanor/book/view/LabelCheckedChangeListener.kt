/*
 * Records checkbox changes for a label row. Checking adds the label's flag to the adapter's
 * selected flags and appends a NoteFlags entry with 0, the note flag and the label flag to the
 * memo. Unchecking removes the flag and appends the same kind of entry with 1, so the memo keeps
 * every change in order.
 */
package org.elvanor.book.view

import android.widget.CompoundButton
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import org.elvanor.book.util.NoteFlags

class LabelCheckedChangeListener(
    val adapter: EditLabelAdapter,
    val holder: ScreenViewHolder,
) : CompoundButton.OnCheckedChangeListener {

  override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    val adapter = adapter
    val holder = holder
    val noteFlag = adapter.noteFlag
    val noteLabelMemo = adapter.noteLabelMemo
    if (isChecked) {
      // adapterPosition is read when the box changes, so the label is the one currently bound to
      // that row.
      val label = adapter.getItem(holder.adapterPosition) as Label
      adapter.selectLabelFlags.add(label.flag)
      val item1 = adapter.getItem(holder.adapterPosition) as Label
      val item = NoteFlags(0, noteFlag, item1.flag)
      noteLabelMemo.entries.add(item)
    } else {
      val label = adapter.getItem(holder.adapterPosition) as Label
      adapter.selectLabelFlags.remove(label.flag)
      val item1 = adapter.getItem(holder.adapterPosition) as Label
      val item = NoteFlags(1, noteFlag, item1.flag)
      noteLabelMemo.entries.add(item)
    }
  }
}
