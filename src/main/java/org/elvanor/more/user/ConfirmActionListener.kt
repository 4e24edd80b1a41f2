/*
 * A dialog button listener that, for any button index, calls the owner's uploadDataBeforeLogout
 * with the stored flag and action.
 */
package org.elvanor.more.user

import android.content.DialogInterface

class ConfirmActionListener(
    val owner: UserHelper,
    val flag: Boolean,
    val action: () -> Unit
) : DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        owner.uploadDataBeforeLogout(flag, action)
    }
}
