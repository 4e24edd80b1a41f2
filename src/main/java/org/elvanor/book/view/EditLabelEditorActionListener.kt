/*
 * Handles the keyboard Done action in a row of the label editor. On the last row, non-blank text
 * becomes a new label and a focus step for the last row is then posted to the list. On any other
 * row, Done moves focus to the next row.
 */
package org.elvanor.book.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import app.events.InstrumentUtils

class EditLabelEditorActionListener(
    val adapter: EditLabelAdapter,
    val holder: ScreenViewHolder,
    val applyHolder: ScreenViewHolder,
) : TextView.OnEditorActionListener {

  override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    val adapter = adapter
    val holder = holder
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      // Any pending focus position and pending text are cleared before acting on Done.
      adapter.pendingFocusPosition = -1
      adapter.pendingText = ""
      // The last row is the input for a new label
      if (holder.layoutPosition == adapter.itemCount - 1) {
        val text = InstrumentUtils.findLabelField(holder).text
        if (text.trim().isNotEmpty()) {
          val uuid: String = com.bumptech.glide.e.k()
          val text1 = InstrumentUtils.findLabelField(holder)!!.text!!
          adapter.createLabel(applyHolder, uuid, text1.trim().toString(), `EditLabelAdapter$onBind$1$2$1`(adapter, holder))
          // Posting runs EditLabelRunnable type 0 after the current event, so focus lands on
          // whatever row is last at that time.
          adapter.recyclerView.post(EditLabelRunnable(adapter, 0))
        }
      } else {
        adapter.focusPosition(holder.layoutPosition + 1)
      }
      return true
    }
    // Other actions return false, so the view's default handling still runs.
    return false
  }
}
