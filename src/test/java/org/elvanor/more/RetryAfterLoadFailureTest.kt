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

/** The server pages of the "more" tab (about us, using help): a failed load shows the error view, whose retry asks again. */
@RunWith(AppTestRunner::class)
class RetryAfterLoadFailureTest {

    private fun failsAndRetries(screen: Activity) {
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        fun errorShown(): Boolean {
            val end = System.currentTimeMillis() + 10_000
            while (!loading.isErrorShown && System.currentTimeMillis() < end) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
            return loading.isErrorShown
        }
        fun buttons(v: View): List<Button> =
            if (v is Button) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { buttons(g.getChildAt(it)) } } ?: emptyList()
        assertTrue(errorShown())
        buttons(loading).single { it.isShown }.performClick()
        assertTrue(loading.isLoadingShown)
        // no server in tests: asked again, it fails again
        assertTrue(errorShown())
    }

    @Test
    fun aboutUsRetriesItsPage() {
        startApp()
        failsAndRetries(Robolectric.buildActivity(AboutUsActivity::class.java).setup().get())
    }

    @Test
    fun usingHelpRetriesItsList() {
        startApp()
        failsAndRetries(Robolectric.buildActivity(UseHelpActivity::class.java).setup().get())
    }
}
