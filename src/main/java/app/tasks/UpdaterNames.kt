package app.tasks

import org.elvanor.arch.app.AppUpdater

/** Opens the app's store page for this updater (the update-check callback's form of AppUpdater.openMarket). */
internal fun AppUpdater.openMarket() = AppUpdater.openMarket(this)
