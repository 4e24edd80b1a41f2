package org.elvanor.more

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StandInServer
import java.io.File

/** The server pages of the "more" tab (about us, using help): a failed load shows the error view, whose retry asks again and loads. */
@RunWith(AppTestRunner::class)
class RetryAfterLoadFailureTest {

    /** Idles until [done] (10 s at most). */
    private fun await(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return done()
    }

    /** Opens the screen while the stand-in has no data (its load fails), then retries once the data is back: the page loads. */
    private fun failsAndRetries(open: () -> Activity) {
        val data = StandInServer.data
        StandInServer.data = File("target/more-no-data")
        val loading = try {
            open().findViewById<LoadingLayout>(R.id.loading_layout).also { loading -> assertTrue(await { loading.isErrorShown }) }
        } finally {
            StandInServer.data = data
        }
        fun buttons(v: View): List<Button> =
            if (v is Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: emptyList()
        buttons(loading).single { it.isShown }.performClick()
        assertTrue(loading.isLoadingShown)
        assertTrue(await { loading.isAllHidden })
    }

    @Test
    fun aboutUsRetriesItsPage() {
        startApp()
        failsAndRetries { Robolectric.buildActivity(AboutUsActivity::class.java).setup().get() }
    }

    @Test
    fun usingHelpRetriesItsList() {
        startApp()
        failsAndRetries { Robolectric.buildActivity(UseHelpActivity::class.java).setup().get() }
    }
}
