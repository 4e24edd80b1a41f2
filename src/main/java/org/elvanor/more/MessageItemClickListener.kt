/*
 * Handles taps on a user message row. Kind 0 toggles the row's selection in multi-select mode and
 * otherwise reports a plain click; any other kind reports the item as selected. Selection is kept
 * in the adapter's selectedItems, which this listener changes and the adapter's listener is told
 * about.
 */
package org.elvanor.more

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.UserMessage

class MessageItemClickListener(
        val adapter: UserMessageActivity.UserMessageAdapter,
        val holder: ScreenViewHolder,
        val message: UserMessage,
        val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val adapter = adapter
        val holder = holder
        val item = message
        when (kind) {
            0 -> {
                if (adapter.multiSelect) {
                    // The checkbox is toggled first and then read back, so selectedItems follows
                    // the box's new state rather than its old one.
                    com.bumptech.glide.d_2.findChooseCheckBox(holder).toggle()
                    val isChecked = com.bumptech.glide.d_2.findChooseCheckBox(holder).isChecked

                    val selectedItems = adapter.selectedItems
                    if (isChecked) {
                        selectedItems.add(item)
                    } else {
                        selectedItems.remove(item)
                    }

                    // The listener gets the new total, for example 3 after a third row is checked;
                    // when the listener is null, each callback here is skipped.
                    adapter.selectListener?.onSelectionCountChanged(selectedItems.size)
                } else {
                    adapter.selectListener?.onItemClicked(item)
                }
            }
            else -> {
                adapter.selectListener?.onItemSelected(item)
            }
        }
    }
}
