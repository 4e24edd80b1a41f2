package app.tasks

import org.elvanor.arch.app.AppUpdater
import org.elvanor.more.AboutAppActivity

/** Opens the app's store page for this updater (the update-check callback's form of AppUpdater.openMarket). */
internal fun AppUpdater.openMarket() = AppUpdater.openMarket(this)

/** When the About screen's update check was started (its last click). */
internal val AboutAppActivity.checkStartedAt: Long
    get() = lastClickTime

/** The About screen's progress dialog shown while the update check runs. */
internal fun AboutAppActivity.loadingDialog() = progressDialog
