package org.elvanor.home

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.cag.app.MainActivity
import org.elvanor.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.io.File

/** The home tab after its load failed: Retry asks the server again, whatever time the last load was asked. */
@RunWith(AppTestRunner::class)
class HomeRetryTest {

    @Test
    fun retryAfterAFailedLoadLoadsTheTabAgain() {
        startApp()
        val data = StandInServer.data
        val loading = try {
            // a server without its data fails every answer it reads from there
            StandInServer.data = File("target/j3-no-data")
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            ShadowLooper.idleMainLooper()
            (main._fragmentSwitcher.currentFragment as HomeFragment).requireView().findViewById<LoadingLayout>(R.id.loading_layout)
                .also { awaitLoadError(it) }
        } finally {
            StandInServer.data = data
        }
        assertTrue(loading.isErrorShown)
        fun buttons(v: View): List<Button> =
            if (v is Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: emptyList()
        buttons(loading).single { it.isShown }.performClick()
        assertTrue(loading.isLoadingShown)
        // the request is sent again: its answer ends the spinner (the tabs, or the error while the server has no home data)
        var waits = 0
        while (loading.isLoadingShown && waits++ < 500) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertFalse(loading.isLoadingShown)
    }
}
