/*
 * Enables the dialog's positive button while the field holds some character above ' ' and disables
 * it otherwise. It does this by scanning in from both ends for the first and last such characters.
 * The builder must be an AlertDialogBuilder or the cast throws.
 */
package org.elvanor.audio.SongHelper

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import org.elvanor.arch.dialog.AlertDialogBuilder

class TrimmedTextWatcher(val dialogBuilder: AlertDialog.Builder) : TextWatcher {
    override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        val string = charSequence.toString()
        // trim characters up to ' ' from both ends
        var i4 = 0
        var length = string.length - 1
        var z = false
        // For "  ab ", i4 moves from 0 to 2 and stops at 'a', then length drops from 4 to 3 and
        // stops at 'b', leaving "ab". For "   ", i4 runs past length and the slice is empty.
        while (i4 <= length) {
            val z2 = string[if (z) length else i4] <= ' '
            if (!z) {
                if (!z2) {
                    z = true
                } else {
                    i4++
                }
            } else if (!z2) {
                break
            } else {
                length--
            }
        }
        (dialogBuilder as AlertDialogBuilder).setPositiveButtonEnabled(!TextUtils.isEmpty(string.subSequence(i4, length + 1).toString()))
    }

    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
    }
}
