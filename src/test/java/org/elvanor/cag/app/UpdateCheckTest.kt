package org.elvanor.cag.app

import android.app.Dialog
import android.content.ContextWrapper
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.home.await
import org.elvanor.home.texts
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import server.StandInServer

/** The main screen's update check: a release newer than the app's own that the stand-in holds is offered in a dialog with its notes. */
@RunWith(AppTestRunner::class)
class UpdateCheckTest {

    @After
    fun removeRelease() { StandInServer.kept.remove("home.releases") }

    @Test
    fun newerVersionIsOfferedOnTheMainScreen() {
        val (main, dialog) = startWithRelease("2.0", "What is new")
        assertTrue(dialog.isShowing)
        assertTrue(main.moreHelper.appUpdater.settings.hasUpdate)
        assertEquals("2.0", main.moreHelper.appUpdater.settings.versionName)
    }
}

/** From the start, with a release [name] newer than the app's own put in the stand-in's store (removed by the test): the main screen and the update dialog with the release's notes that the start's answer opens. */
internal fun startWithRelease(name: String, notes: String): Pair<MainActivity, Dialog> {
    startApp()
    TipPageSettings().firstLaunchApp = false // the guide of the first launch is behind
    AlertDialogBuilder.createCount = 0 // no dialog of an earlier test is open
    StandInServer.kept["home.releases"] = listOf(mapOf("platform" to "android", "code" to com.blankj.utilcode.util.AppUtils.getAppVersionCode() + 1,
        "name" to name, "url" to "https://store.example/app", "info" to notes, "last_code" to 0))
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    val shown = { ShadowDialog.getShownDialogs().lastOrNull { main in generateSequence(it.context) { c -> (c as? ContextWrapper)?.baseContext } && it.isShowing && notes in texts(it.window!!.decorView) } }
    await { shown() != null }
    return main to shown()!!
}
