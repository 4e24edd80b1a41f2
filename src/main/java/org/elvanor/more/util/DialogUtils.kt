package org.elvanor.more.util

import android.content.Context
import android.content.DialogInterface

object DialogUtils {
    /** Registration asks for the terms and privacy first; agreeing (or having agreed) runs onConfirm. */
    @JvmStatic
    fun showConfirmDialog(context: Context, onConfirm: DialogInterface.OnClickListener) =
        MoreUtils.showTermsDialog(context, onConfirm)
}
