/*
 * Handles two About-screen buttons: type 0 opens the store listing through an AppScoreManager, and
 * any other type runs an update check through an AppUpdater; each then logs an event. The check
 * clears every has-update marker it reaches, shows progressDialog, then calls refreshData;
 * ActionRunnable types 0 and 1 dismiss that dialog.
 */
package org.elvanor.more

import android.view.View
import org.elvanor.arch.app.AppUpdater
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DotTextView
import org.elvanor.more.util.AppScoreManager

class AboutAppClickListener(
    val activity: AboutAppActivity,
    val appUpdaterLazy: Lazy<*>,
    val clickType: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickType) {
            0 -> {
                val rater = appUpdaterLazy.value as AppScoreManager
                rater.openStoreListing(activity)
                AppUtils.trackEvent("侧边栏给我们评分", null)
            }
            else -> {
                val updater = appUpdaterLazy.value as AppUpdater
                updater.settings.hasUpdate = false
                val mainActivity = AppUtils.getMainActivity()
                val mainViewModel = if (mainActivity != null) mainActivity.mainViewModel else null
                // The live-data flag is cleared only when both the main activity and its view
                // model exist; otherwise this step is skipped.
                val resultData = if (mainActivity != null && mainViewModel != null) mainViewModel.resultData else null
                resultData?.setValue(false)
                activity.findViewById<DotTextView>(R.id.tv_update).setHasDot(false)
                activity.lastClickTime = System.currentTimeMillis()
                activity.progressDialog.show()
                updater.refreshData()
                AppUtils.trackEvent("侧边栏检查更新", null)
            }
        }
    }
}
