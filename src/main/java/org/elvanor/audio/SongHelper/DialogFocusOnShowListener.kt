/*
 * When the dialog appears, gives editText focus at once and posts an EditTextFocusRunnable 500 ms
 * later. The runnable gets 1, 2 or 3 for a whichDialog of 0, 1 or anything else. In every case the
 * positive button (-1 is DialogInterface.BUTTON_POSITIVE) is disabled and stays off until other
 * code enables it. editText must be non-null and the dialog an AlertDialog, or onShow throws.
 */
package org.elvanor.audio.SongHelper

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.elvanor.audio.Adapter.EditTextFocusRunnable

class DialogFocusOnShowListener(
    val editText: EditText?,
    val whichDialog: Int
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        editText!!
        when (whichDialog) {
            0 -> {
                editText.postDelayed(EditTextFocusRunnable(editText, 1), 500)
                editText.requestFocus()
                val alertDialog: AlertDialog = dialog as AlertDialog
                alertDialog.getButton(-1).setEnabled(false)
            }
            1 -> {
                editText.postDelayed(EditTextFocusRunnable(editText, 2), 500)
                editText.requestFocus()
                val alertDialog: AlertDialog = dialog as AlertDialog
                alertDialog.getButton(-1).setEnabled(false)
            }
            else -> {
                editText.postDelayed(EditTextFocusRunnable(editText, 3), 500)
                editText.requestFocus()
                val alertDialog: AlertDialog = dialog as AlertDialog
                alertDialog.getButton(-1).setEnabled(false)
            }
        }
    }
}
