/*
 * Handles a confirmation dialog's button. Mode 0 shows a non-cancelable loading dialog and asks
 * the owner's repository to delete the account, passing that dialog to the callback. Any other
 * mode logs out through the owner.
 */
package org.elvanor.more.user

import android.content.DialogInterface
import com.blankj.utilcode.util.d0_2
import dialog.LoadingDialog

class AccountClickListener(
    val owner: UserHelper,
    val mode: Int,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (mode) {
            0 -> {
                val loading = LoadingDialog(d0_2.n()).apply {
                    cancelable = false
                    show()
                }
                // 删除账号
                owner.repository.deleteAccount(DeleteAccountNoticeCallback(loading, owner))
            }
            else -> owner.logout(false, LogoutNoticeCallback(owner))
        }
    }
}
