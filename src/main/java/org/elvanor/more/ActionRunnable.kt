/*
 * Runs one of three actions chosen by actionType. Types 0 and 1 dismiss the AboutAppActivity's
 * progress dialog; then type 0 may toast that the app is already latest, and type 1 shows the
 * updater's version dialog. Other types scroll a RecyclerView to the GalleryActivity's
 * currentPosition.
 */
package org.elvanor.more

import android.view.KeyEvent
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.app.AppUpdater

/**
 * Types 0 and 1 need an AboutAppActivity and a Lazy holding an AppUpdater. Any other type
 * needs a RecyclerView and a GalleryActivity, and wrong pairs throw ClassCastException.
 */
class ActionRunnable(
    val callback: KeyEvent.Callback,
    val payload: Any,
    val actionType: Int
) : Runnable {
    override fun run() {
        val activity = callback
        val action = payload
        when (actionType) {
            0 -> {
                activity as AboutAppActivity
                action as Lazy<*>
                activity.progressDialog?.dismiss()
                val updater = action.value as AppUpdater
                // The toast shows only when versionCode is at least settings.minVersionCode: 120
                // against 118 toasts, while 115 against 118 shows nothing beyond the dismissal.
                if (updater.versionCode >= updater.settings.minVersionCode) {
                    ToastUtils.showShort(org.elvanor.arch.R.string.check_update_already_latest)
                }
            }
            1 -> {
                activity as AboutAppActivity
                action as Lazy<*>
                activity.progressDialog?.dismiss()
                val updater = action.value as AppUpdater
                updater.showVersionDialog()
            }
            else -> {
                activity as RecyclerView
                action as GalleryActivity
                activity.scrollToPosition(action.currentPosition)
            }
        }
    }
}
