/*
 * When invoked, shows a permission dialog that cannot be cancelled. The positive button hands the
 * permission and both callbacks to DialogClickListener, and the negative button runs deny through
 * DialogActionListener.
 */
package org.elvanor.arch.util

import android.app.Activity
import androidx.annotation.StringRes
import app.listeners.DialogActionListener
import org.elvanor.arch.app.DialogClickListener
import org.elvanor.arch.dialog.AlertDialogBuilder

private class PermissionDialogAction(
    private val activity: Activity,
    @StringRes private val contentId: Int,
    @StringRes private val positiveId: Int,
    @StringRes private val negativeId: Int,
    @StringRes private val titleId: Int,
    private val permission: String,
    private val grant: () -> Unit,
    private val deny: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        AlertDialogBuilder(activity).run {
            // A titleId of -1 means no title; the string is assigned to the field directly, so it
            // skips supportedLanguages.
            if (titleId != -1) {
                title = AppUtils.getString(titleId)
            }
            setMessageRes(contentId)
            setPositiveButtonRes(
                positiveId,
                DialogClickListener(activity, permission, grant, deny, 1)
            )
            setNegativeButtonRes(negativeId, DialogActionListener(deny, 1))
            // Applied by create(), which show() calls next.
            a.n = false
            show()
        }
    }

}
