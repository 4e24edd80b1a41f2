package org.elvanor.video

import android.os.Looper
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import carbon.custom.LoadingLayout
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A channel playlist's screen (VideoPlaylistActivity) as a category's row opens it; its list loads from the server. */
@RunWith(AppTestRunner::class)
class VideoPlaylistTest {

    /** Lets the list's request end (the stand-in has no such playlist: 404) until the layout shows its error. */
    private fun awaitError(layout: LoadingLayout): Boolean {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (layout.b()) return true
            Thread.sleep(50)
        }
        return false
    }

    @Test
    fun retryLoadsTheListAgain() {
        val app = startApp()
        VideoPlaylistActivity.openPlaylist("Hymns H5", "PLvideo99", false)
        val screen = Robolectric.buildActivity(VideoPlaylistActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("Hymns H5", screen.findViewById<Toolbar>(R.id.toolbar).title)
        val loading = screen.findViewById<LoadingLayout>(R.id.loading_layout)
        assertTrue(awaitError(loading))

        val errorView = loading.getChildAt(1) as ViewGroup
        errorView.findViewById<android.view.View>(R.id.btn_retry).performClick()
        assertTrue(loading.c())
        // the list was asked for again: its answer (another failure here) replaces the loading view
        assertTrue(awaitError(loading))
    }
}
