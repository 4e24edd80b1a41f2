package org.elvanor.cag.app

import app.reader.settings.TipPageSettings
import org.elvanor.arch.api.model.UpdateInfoModel
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.shadows.ShadowDialog

/** The main screen's update check: a newer version that the start's answer names is offered in a dialog. */
@RunWith(AppTestRunner::class)
class UpdateCheckTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun close() { controller?.pause()?.stop()?.destroy() } // its start request's late answer would offer the update again in a later test

    @Test
    fun newerVersionIsOfferedOnTheMainScreen() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        AlertDialogBuilder.createCount = 0 // no dialog of an earlier test is open
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()
        val updater = main.moreHelper.appUpdater
        updater.checkUpdate(UpdateInfoModel(updater.versionCode + 1, "2.0", "", "What is new", 0))
        assertTrue(updater.settings.hasUpdate)
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
    }
}
