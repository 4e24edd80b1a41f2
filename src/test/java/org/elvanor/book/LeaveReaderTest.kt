package org.elvanor.book

import android.app.Activity
import android.os.Handler
import android.os.Looper
import carbon.widget.SeekBar
import org.elvanor.AppTestRunner
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dao.entity.LastRead
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowLooper
import views.ReaderViews

/** Leaving the reader with back keeps the place: the book's last place and its reading-history entry, under the chapter's name. */
@RunWith(AppTestRunner::class)
@Config(shadows = [LeaveReaderTest.DeviceBack::class])
class LeaveReaderTest {

    /**
     * Robolectric's Activity.onBackPressed only marks the screen finished, without calling the screen's finish(). On a
     * device it asks the system (ActivityClient.onBackPressed), which answers a screen that is not its task's launcher
     * root through the screen's RequestFinishCallback: finishAfterTransition() posted on the main thread, which calls finish().
     */
    @Implements(Activity::class)
    class DeviceBack : ShadowActivity() {
        @Implementation
        override fun onBackPressed() {
            Handler(Looper.getMainLooper()).post(realActivity::finishAfterTransition)
        }
    }

    @Test
    fun thePlaceLeftWithBackIsKept() {
        val (reader, page) = openReader()
        ReaderViews.findBottomMenu(reader).findViewById<SeekBar>(R.id.sb_progress).value = 50f
        val place = page.g()
        reader.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()

        assertTrue(reader.isFinishing)
        assertEquals(LastRead("en-101", "10101", place), BookDatabase.lastReadDao.getLastRead("en-101"))
        val history = BookDatabase.instance.getNoteLabelDao().getRecentReads().single { it.bookId == "en-101" && it.pieceId == "10101" }
        assertEquals("10101" to "The Lamp Is Lit", history.pieceId to history.idName)
    }
}
