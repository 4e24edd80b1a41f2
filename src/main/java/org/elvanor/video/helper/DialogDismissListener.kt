/*
 * Runs when a dialog is dismissed. Mode 1 hides the soft keyboard in the holder's activity. Any
 * other mode disables the bottom fragment's back-press callback, which is the same step
 * DialogCancelListener takes on cancel.
 */
package org.elvanor.video.helper

import android.content.DialogInterface
import com.blankj.utilcode.util.d0_2

import com.blankj.utilcode.util.KeyboardUtils
class DialogDismissListener(
    private val host: AddToSheetHolder,
    private val mode: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                host.fragment.backPressedCallback.isEnabled = false
            }
            1 -> {
                KeyboardUtils.hideSoftInputByToggle(host.activity)
            }
            else -> {
                host.fragment.backPressedCallback.isEnabled = false
            }
        }
    }
}
