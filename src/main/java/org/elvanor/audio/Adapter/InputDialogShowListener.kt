/*
 * When an input dialog appears, disables its positive button and, after a delay, focuses the text
 * field and asks for the soft keyboard.
 */
package org.elvanor.audio.Adapter

import android.content.Context
import android.content.DialogInterface
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog

class InputDialogShowListener(private val editText: EditText, private val imageView: ImageView) :
    DialogInterface.OnShowListener {
    /**
     * The dialog must be an androidx AlertDialog or the cast throws; its positive button stays off
     * until other code turns it on, as TitleTextWatcher's builder call does.
     */
    override fun onShow(dialog: DialogInterface) {
        // Focus is requested after 500 ms, and the keyboard right after it.
        val inputMethodManager: InputMethodManager = imageView.context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        editText.postDelayed({
            editText.requestFocus()
            inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
        }, 500)
        (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }
}
