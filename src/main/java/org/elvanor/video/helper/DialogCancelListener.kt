/*
 * On cancelling a dialog, disables the bottom fragment's back-press callback so it stops taking
 * back presses. Both branches do the same thing, so mode does not change the result.
 */
package org.elvanor.video.helper

import android.content.DialogInterface

class DialogCancelListener(
    private val host: AddToSheetHolder,
    private val mode: Int
) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (mode) {
            0 -> {
                host.fragment.backPressedCallback.isEnabled = false
            }
            else -> {
                host.fragment.backPressedCallback.isEnabled = false
            }
        }
    }
}
