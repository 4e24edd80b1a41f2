/*
 * Dialog button handler for leaving the reader: every saveBookCase value, including the else
 * branch, finishes the activity, and the pressed button is not read.
 */
package org.elvanor.book

import android.content.DialogInterface

class BookReadExitDialogListener(private val activity: BookReadActivity, private val saveBookCase: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (saveBookCase) {
            0 -> {
                activity.finish()
            }
            1 -> {
                activity.finish()
            }

            2 -> {
                activity.finish()
            }

            else -> activity.finish()
        }
    }
}
