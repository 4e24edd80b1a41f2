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
import server.UserCalls

/** Sending feedback: the loading dialog covers the send; the sent feedback lands in the server's store, the screen says so and empties the message. */
@RunWith(AppTestRunner::class)
class FeedbackSendTest {

    @Test
    fun sentFeedbackIsKeptBehindTheLoadingDialog() {
        startApp()
        val screen = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        screen.et_message.setText("Please add bookmarks")
        shadowOf(Looper.getMainLooper()).idle()
        screen.btn_send.performClick()
        assertTrue(screen.progressDialog.isShowing)
        assertFalse(screen.btn_send.isEnabled)

        assertEquals(screen.getString(ArchR.string.feedback_send_success), awaitToastText())
        assertTrue(UserCalls.list<Map<String, String>>("user.feedback").any { it["message"] == "Please add bookmarks" && it["platform"] == "android" })
        assertFalse(screen.progressDialog.isShowing)
        assertEquals("", screen.et_message.text.toString())
    }
}
