/*
 * A dialog button listener that closes a screen whatever button is pressed. Action 0 hides the
 * keyboard and finishes a RecoveryEmailActivity, and any other code finishes a
 * UserProfileActivity; a mismatched activity throws ClassCastException.
 */
package org.elvanor.more.user

import android.content.DialogInterface
import org.elvanor.arch.base.BaseActivity

class DialogActionListener(
    val activity: BaseActivity,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (action) {
            0 -> (activity as RecoveryEmailActivity).hideKeyboardAndFinish()
            else -> (activity as UserProfileActivity).finish()
        }
    }
}
