package org.elvanor.arch.base

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener(val fragment: FullScreenFragment) : DialogInterface.OnKeyListener {
    override fun onKey(
        dialogInterface: DialogInterface?,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Dismisses on release of the back key unless the press was canceled
        return if (keyCode == 4 && event.action == 1 && event.isCanceled.not()) {
            this.fragment.dismiss()
            // Only the release is consumed; the down event returns false and reaches the dialog's
            // default handling.
            true
        } else {
            false
        }
    }
}
