/*
 * Dialog button handler that runs the given action on click, whatever the mode is.
 */
package org.elvanor.more.user

import android.content.DialogInterface

class ActionClickListener2(
    val action: () -> Unit,
    val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> action()
            else -> action()
        }
    }
}
