/*
 * Answers the storage notice dialog. Type 0 only closes it. Any other type also stores
 * storage_notice as false, which StorageSelector.onClick checks before it shows the notice again.
 */
package org.elvanor.audio.popup

import android.content.DialogInterface
import com.blankj.utilcode.util.SPUtils
import app.config.AppPrefs

class StorageNoticeClickListener(val owner: StorageSelector, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            0 -> this.owner.noticeDialog?.dismiss()
            else -> {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                SPUtils.getInstance("").put("storage_notice", false)
                this.owner.noticeDialog?.dismiss()
            }
        }
    }
}
