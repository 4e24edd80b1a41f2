/*
 * Handles an app-update dialog button. The action fixed at construction decides the result and the
 * clicked index is ignored: 0, 4 and any unknown value open the market; 1 clears the ignore flag
 * and sets the static updating flag; 2 sets it; 3 finishes the updater's activity.
 */
package org.elvanor.arch.app

import android.content.DialogInterface

class AppUpdaterClickListener(
    private val updater: AppUpdater, private val action: Int
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                // 更新
                AppUpdater.openMarket(updater)
            }

            1 -> {
                // 稍后提醒
                val settings = updater.settings
                settings.doNotNoticeAgain = false
                AppUpdater.isUpdating = true
            }

            2 -> {
                // 忽略此版本
                val settings = updater.settings
                settings.doNotNoticeAgain = true
                // Only action 2 deletes the downloaded APK named after the stored version.
                AppUpdater.deleteOldApk(settings.versionName)
            }

            3 -> {
                updater.activity.finish()
            }

            4 -> {
                AppUpdater.openMarket(updater)
            }

            else -> {
                AppUpdater.openMarket(updater)
            }
        }
    }

}
