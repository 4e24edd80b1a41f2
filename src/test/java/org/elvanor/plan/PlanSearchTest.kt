package org.elvanor.plan

import android.os.Looper
import android.view.View
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The plan search: a submitted query is asked of the server, and the error view's retry asks again. */
@RunWith(AppTestRunner::class)
class PlanSearchTest {

    /** Whether the request that the loading view waits for ends (here, with no server, in its onError). */
    private fun LoadingLayout.requestEnds(): Boolean {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!isLoading()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun submittedQueryIsSearchedAndRetried() {
        startApp()
        val screen = Robolectric.buildActivity(PlanSearchActivity::class.java).setup().get()
        val loading = PlanViewUtils.getLoadingLayout(screen)
        assertFalse(loading.isLoading())

        // the keyboard's search key, as the search box hands it to its query listener (j_2 kind 16)
        screen.search_view.setQuery("faith", true)
        assertTrue(loading.isLoading())
        assertTrue(loading.requestEnds())

        loading.findViewById<View>(org.elvanor.arch.R.id.btn_retry).performClick()
        assertTrue(loading.requestEnds())
    }
}
