/*
 * Keeps a builder dialog's positive button in step with a title field, re-checking on every text
 * change; the before and after hooks do nothing.
 */
package org.elvanor.audio.Adapter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import org.elvanor.arch.dialog.AlertDialogBuilder

class TitleTextWatcher(private val dialog: AlertDialog.Builder?, private val expectedText: String?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        var flag = false
        val inputed = s.toString().trim { it <= ' ' }
        // With expectedText "Jazz", " Jazz " trims to "Jazz" and stays disabled, while "Jazz2"
        // enables; a null expectedText lets any non-blank text enable.
        if (!TextUtils.isEmpty(inputed) && inputed != expectedText) {
            flag = true
        }
        //Disable the save button if the name is blank or never changed
        (dialog as AlertDialogBuilder).setPositiveButtonEnabled(flag)
    }

    override fun afterTextChanged(s: Editable) {}
}
