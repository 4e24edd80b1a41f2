/*
 * Enables the dialog's positive button only while the typed text is non-blank after trimming
 * characters up to space. When a playlist is given, the text must also differ from originalText.
 * The builder must be an AlertDialogBuilder.
 */
package org.elvanor.video

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.dialog.AlertDialogBuilder

class NonBlankTextWatcher(
    val playlist: CustomPlaylist?,
    val builder: AlertDialog.Builder,
    val originalText: String?
) : TextWatcher {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Renaming "Mix": typing "Mix" keeps the button off, while "Mix 2" turns it on; this
        // comparison uses the untrimmed text.
        playlist?.let {
            (builder as AlertDialogBuilder).isPositiveButtonEnabled =
                    TextUtils.isEmpty(s.toString().trim { it <= ' ' }).not() && s.toString() != originalText
        } ?: run {
            (builder as AlertDialogBuilder).isPositiveButtonEnabled = TextUtils.isEmpty(s.toString().trim { it <= ' ' }).not()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(s: Editable?) {

    }
}
