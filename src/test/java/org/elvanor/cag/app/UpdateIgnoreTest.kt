package org.elvanor.cag.app

import android.view.View
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.UpdateInfoModel
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The update dialog's "do not show again": the same version is not offered again. */
@RunWith(AppTestRunner::class)
class UpdateIgnoreTest {

    @Test
    fun anIgnoredVersionIsNotOfferedAgain() {
        startApp()
        TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
        AlertDialogBuilder.createCount = 0 // no dialog of an earlier test is open
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val updater = main.moreHelper.appUpdater
        val model = UpdateInfoModel(updater.versionCode + 7, "2.7", "", "h14 news", 0)
        updater.checkUpdate(model)
        val dialog = ShadowDialog.getLatestDialog()!!
        val items = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(items, main.getString(org.elvanor.arch.R.string.check_update_not_show), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(updater.settings.doNotNoticeAgain)
        assertFalse(dialog.isShowing)
        AlertDialogBuilder.createCount = 0
        updater.checkUpdate(model)
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog() === dialog)
    }
}
