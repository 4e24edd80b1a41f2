/*
 * Closes the storage notice dialog on StorageSettingActivity when one of its buttons is pressed;
 * the action code picks whether the storage_notice flag is also written first.
 */
package org.elvanor.audio

import android.content.DialogInterface
import app.config.AppPrefs
import com.blankj.utilcode.util.SPUtils
class StorageSettingDialogClickListener(
    val activity: StorageSettingActivity,
    val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            ACTION_TEST_SPEED -> {
                // When storageDialog is null, the ?. call skips the dismiss and the click has no
                // effect.
                activity.storageDialog?.dismiss()
            }
            else -> {
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = AppPrefs()
                }
                // Writes false for storage_notice and then dismisses. ACTION_TEST_SPEED only
                // dismisses and writes nothing.
                SPUtils.getInstance("").put("storage_notice", false)
                activity.storageDialog?.dismiss()
            }
        }
    }

    companion object {
        /**
         * Only code 0 is named, and every other action value takes the else branch.
         */
        private const val ACTION_TEST_SPEED = 0
    }
}
