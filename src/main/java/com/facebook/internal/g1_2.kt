package com.facebook.internal

import android.content.DialogInterface
import dialog.LoadingDialog

/**
 * Cancel listener of a loading dialog (kind 1): hands the cancel on to the listener that the
 * dialog's owner set, if any.
 */
class g1_2(private val target: Any, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            1 -> (target as LoadingDialog).cancelListener?.onCancel(dialog)
        }
    }
}
