/*
 * Turns a tap on a settings row into a confirmation dialog with warning-coloured text. The actual
 * clearing is left to SettingsDialogClickListener, built with a number that runs opposite to this
 * class's own kind.
 */
package org.elvanor.more

import android.view.View
import androidx.core.content.ContextCompat
import org.elvanor.arch.R
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils

/**
 * kind 0 asks to confirm clearing the cache. Any other kind asks to confirm clearing app data.
 * Cancel has no listener.
 */
class SettingsClickListener(
    val activity: SettingsActivity,
    val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view is ignored, so kind alone decides which dialog opens.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val builder = AlertDialogBuilder(activity, 0)
                builder.textColor = ContextCompat.getColor(activity, R.color.warning)
                builder.title = AppUtils.getString(R.string.settings_clear_cache)
                builder.setMessageRes(R.string.settings_clear_cache_data_ensure)
                // The cache dialog passes 1 to SettingsDialogClickListener, not this listener's
                // kind 0.
                builder.setPositiveButtonRes(
                    R.string.app_clear,
                    SettingsDialogClickListener(1)
                )
                builder.setNegativeButtonRes(R.string.app_cancel, null)
                // show comes last, after title, message, colour and both buttons are set.
                builder.show()
            }
            else -> {
                val builder = AlertDialogBuilder(activity, 0)
                builder.textColor = ContextCompat.getColor(activity, R.color.warning)
                builder.title = AppUtils.getString(R.string.settings_clear_app_data)
                builder.setMessageRes(R.string.settings_ensure_clear_app_data)
                // The app-data dialog passes 0. Keep this crossed pairing when adding kinds.
                builder.setPositiveButtonRes(
                    R.string.app_clear,
                    SettingsDialogClickListener(0)
                )
                builder.setNegativeButtonRes(R.string.app_cancel, null)
                builder.show()
            }
        }

    }
}
