package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.UserCalls

/** Contact us: a restricted user's left message is sent nowhere, yet ends as a sent one does (loading gone, "sent" shown, form emptied). */
@RunWith(AppTestRunner::class)
class RestrictedLeaveMessageTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    @Test
    fun leftMessageEndsAsSent() {
        startApp()
        UserContext.currentUser = User(userId = "h5-muted-2", status = -1)
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = contactUs.supportFragmentManager.fragments.filterIsInstance<LeaveMessageFragment>().single()
        val view = form.requireView()
        view.findViewById<View>(R.id.rb_email).performClick()
        view.findViewById<EditText>(R.id.et_message).setText("Please write back")
        view.findViewById<EditText>(R.id.et_contact_info).setText("muted@example.org")
        shadowOf(Looper.getMainLooper()).idle()
        val prompted = AppUtils.isPrivacyDialogRequired()
        view.findViewById<View>(R.id.btn_send).performClick()
        if (prompted) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the "sent" comes 2 s after the confirmation
        val done = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(done.isShowing)
        assertFalse(form.progressDialog.isShowing)
        assertEquals("", view.findViewById<EditText>(R.id.et_message).text.toString())
        assertFalse(UserCalls.list<Map<String, String>>("user.sentMessages").any { it["contactInfo"] == "muted@example.org" })
    }
}
