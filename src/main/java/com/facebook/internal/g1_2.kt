package com.facebook.internal

import android.content.DialogInterface
import dialog.LoadingDialog

/**
 * A dialog callback under its decompiled name; the kind says whose. 1: the loading dialog was
 * cancelled, which its own cancel listener hears.
 */
class g1_2(private val owner: Any, private val kind: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        when (kind) {
            1 -> (owner as LoadingDialog).cancelListener?.onCancel(dialog)
        }
    }
}
