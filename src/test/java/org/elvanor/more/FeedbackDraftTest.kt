package org.elvanor.more

import android.os.Looper
import kotlinx.android.synthetic.main.activity_feedback.btn_send
import kotlinx.android.synthetic.main.activity_feedback.et_message
import kotlinx.android.synthetic.main.activity_feedback.rg_feedback_type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf

/** The feedback screen: send is enabled only for a non-blank message, and an unsent message and its type wait for the next visit. */
@RunWith(AppTestRunner::class)
class FeedbackDraftTest {

    @Test
    fun unsentMessageAndTypeAreKeptForTheNextVisit() {
        startApp()
        val first = Robolectric.buildActivity(FeedbackActivity::class.java).setup()
        val screen = first.get()
        // a first visit starts on "suggestion" with nothing to send
        assertEquals(R.id.rb_suggestion, screen.rg_feedback_type.checkedRadioButtonId)
        assertFalse(screen.btn_send.isEnabled)
        screen.et_message.setText("   ")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(screen.btn_send.isEnabled)
        screen.et_message.setText("An idea ")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.btn_send.isEnabled)
        screen.rg_feedback_type.check(R.id.rb_bug)
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        assertEquals("An idea ", again.et_message.text.toString())
        assertEquals(R.id.rb_bug, again.rg_feedback_type.checkedRadioButtonId)
        assertTrue(again.btn_send.isEnabled)
    }
}
