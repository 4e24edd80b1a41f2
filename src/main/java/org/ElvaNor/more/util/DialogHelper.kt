package org.elvanor.more.util

import android.app.Activity
import android.content.DialogInterface
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.ConfirmClickListener

/**
 * The sync agreement dialog: its confirm button turns sync on for the user, then runs onConfirmed
 * (ConfirmClickListener kind 0); cancelling runs onDeclined when given.
 */
object DialogHelper {

    fun showAgreementDialog(activity: Activity, onConfirmed: () -> Unit, onDeclined: (() -> Unit)?) {
        AlertDialogBuilder(activity).apply {
            title = AppUtils.getString(R.string.user_sync_title)
            setMessageRes(R.string.user_sync_book_prompt)
            setPositiveButtonRes(R.string.user_sync_enable, ConfirmClickListener(onConfirmed, 0))
            setNegativeButtonRes(R.string.app_cancel, DialogInterface.OnClickListener { _, _ -> onDeclined?.invoke() })
            showDialog()
        }
    }
}
