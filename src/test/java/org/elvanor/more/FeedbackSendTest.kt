package org.elvanor.more

import android.os.Looper
import kotlinx.android.synthetic.main.activity_feedback.btn_send
import kotlinx.android.synthetic.main.activity_feedback.et_message
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.awaitToastText
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Sending feedback: the loading dialog covers the send; a failed send closes it, gives the button back and keeps the message. */
@RunWith(AppTestRunner::class)
class FeedbackSendTest {

    @Test
    fun failedSendShowsLoadingMeanwhileThenGivesTheButtonBack() {
        startApp()
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.et_message.setText("Please add bookmarks")
        shadowOf(Looper.getMainLooper()).idle()
        screen.btn_send.performClick()
        assertTrue(screen.progressDialog.isShowing)
        assertFalse(screen.btn_send.isEnabled)

        assertEquals(screen.getString(ArchR.string.app_wrong_internet), awaitToastText())
        assertFalse(screen.progressDialog.isShowing)
        assertTrue(screen.btn_send.isEnabled)
        assertEquals("Please add bookmarks", screen.et_message.text.toString())
    }
}
