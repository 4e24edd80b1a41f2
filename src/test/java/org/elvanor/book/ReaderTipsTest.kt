package org.elvanor.book

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.reader.settings.TipPageSettings
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The reader's first-read tips: shown over the page on the first read, a tap takes them away for good and the next tap reaches the page. */
@RunWith(AppTestRunner::class)
class ReaderTipsTest {

    private fun tap(view: View) {
        val x = view.width / 2f
        val y = view.height / 2f
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun theFirstReadsTipsGoAtATapAndTheNextTapOpensTheMenu() {
        startApp()
        TipPageSettings().firstRead = true
        val (reader, _) = openReader()
        val screen = reader.window.decorView
        tap(screen)
        assertFalse(TipPageSettings().firstRead)
        tap(screen)
        assertEquals(View.VISIBLE, reader.findViewById<View>(R.id.top_menu).visibility)
    }
}
