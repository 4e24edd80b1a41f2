/*
 * Reacts to a label row gaining or losing focus. On gaining focus it reports true to
 * onLabelChanged and moves the cursor to the end of the text. On losing focus it posts a check
 * that reports false only if no list child then holds focus. It then saves the row: non-blank text
 * in the last row creates a label; a changed name in another row is saved under that label's flag;
 * blank text in another row is reset to the stored name.
 */
package org.elvanor.book.view

import android.text.Editable
import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.Label
import app.events.InstrumentUtils

class EditLabelFocusChangeListener(
    val adapter: EditLabelAdapter,
    val holder: ScreenViewHolder,
) : View.OnFocusChangeListener {

  override fun onFocusChange(v: View?, hasFocus: Boolean) {
    val adapter = adapter
    // Focus changes that arrive while the RecyclerView is computing layout are ignored.
    if (adapter.recyclerView.isComputingLayout) {
      return
    }
    val holder = holder
    if (hasFocus) {
      val onLabelChanged = adapter.onLabelChanged
      onLabelChanged?.invoke(true)
      val edittext = InstrumentUtils.findLabelField(holder)
      edittext?.setSelection(InstrumentUtils.findLabelField(holder).length())
    } else {
      val recyclerView = adapter.recyclerView
      // Posting delays the check until focus has had a chance to move to another row, so moving
      // between rows does not report false.
      recyclerView.post(EditLabelRunnable(adapter, 1))
    }
    // A layoutPosition of -1 means the holder has no laid-out position, so nothing is saved.
    if (!hasFocus && holder.layoutPosition != -1) {
      // The last row is the input for a new label
      if (holder.layoutPosition == adapter.itemCount - 1) {
        val text = InstrumentUtils.findLabelField(holder).text
        if (text.trim().isNotEmpty()) {
          val uuid: String = com.bumptech.glide.e.k()
          val text1 = InstrumentUtils.findLabelField(holder)!!.text!!
          adapter.createLabel(holder, uuid, text1.trim().toString(), `EditLabelAdapter$doFocus$1$2`(adapter, holder))
          // Returning here keeps the new-label text from also being handled as an edit of an
          // existing label below.
          return
        }
      }

      val text = InstrumentUtils.findLabelField(holder).text
      if (text.trim().isNotEmpty()) {
        val label = (adapter.currentList as List<*>)[holder.layoutPosition] as Label
        // Names are compared after trimming, e.g. changing "Work" to "Work " saves nothing, while
        // changing it to "Home" saves.
        if (label.name != InstrumentUtils.findLabelField(holder).text.trim().toString()) {
          val flag = ((adapter.currentList as List<*>)[holder.layoutPosition] as Label).flag
          val text2 = InstrumentUtils.findLabelField(holder)!!.text!!
          adapter.createLabel(holder, flag, text2.trim().toString(), `EditLabelAdapter$doFocus$1$3`(adapter, holder))
        }
      } else {
        // Blank text puts back the stored name, so a label is never saved with an empty name.
        InstrumentUtils.findLabelField(holder).text = Editable.Factory.getInstance()
          .newEditable(((adapter.currentList as List<*>)[holder.layoutPosition] as Label).name)
      }
    }
  }
}
