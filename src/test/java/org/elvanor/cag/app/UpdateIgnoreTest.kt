package org.elvanor.cag.app

import android.view.View
import org.elvanor.AppTestRunner
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.home.await
import org.elvanor.home.texts
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer

/** The update dialog's "do not show again": the stand-in's same release is not offered at the next start. */
@RunWith(AppTestRunner::class)
class UpdateIgnoreTest {

    @After
    fun removeRelease() { StandInServer.kept.remove("home.releases") }

    @Test
    fun anIgnoredVersionIsNotOfferedAgain() {
        val (main, dialog) = startWithRelease("2.7", "h14 news")
        val settings = main.moreHelper.appUpdater.settings
        val items = ArrayList<View>()
        dialog.window!!.decorView.findViewsWithText(items, main.getString(org.elvanor.arch.R.string.check_update_not_show), View.FIND_VIEWS_WITH_TEXT)
        items.single().performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(settings.doNotNoticeAgain)
        assertFalse(dialog.isShowing)
        AlertDialogBuilder.createCount = 0
        val checked = settings.lastCheckTime
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(await { settings.lastCheckTime > checked }) // the next start's answer names the release again
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing && "h14 news" in texts(it.window!!.decorView) })
    }
}
