/*
 * When the dialog is dismissed, hides the soft keyboard twice: first through the given EditText if
 * there is one, then by toggling it through the activity.
 */
package org.elvanor.video

import android.content.DialogInterface
import android.widget.EditText
import com.blankj.utilcode.util.d0_2

import com.blankj.utilcode.util.KeyboardUtils
class DismissKeyboardListener(val editText: EditText?, val activity: CustomPlaylistHomeActivity) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        editText?.let { KeyboardUtils.hideSoftInput(it) }
        KeyboardUtils.hideSoftInputByToggle(activity)
    }
}
