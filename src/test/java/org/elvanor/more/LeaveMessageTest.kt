package org.elvanor.more

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import java.time.Duration
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.util.AppUtils
import org.elvanor.awaitToastText
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.UserCalls

/** Contact us, "leave a message" with an e-mail: a malformed address is refused; a good one is sent (after the privacy prompt) behind the loading dialog, lands in the server's store and is reported sent. */
@RunWith(AppTestRunner::class)
class LeaveMessageTest {

    @Test
    fun messageWithAnEmailIsSentBehindTheLoadingDialogAndKept() {
        startApp()
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = contactUs.supportFragmentManager.fragments.filterIsInstance<LeaveMessageFragment>().single()
        val view = form.requireView()
        view.findViewById<View>(R.id.rb_email).performClick()
        assertEquals(View.GONE, view.findViewById<View>(R.id.ll_country_code).visibility)
        view.findViewById<EditText>(R.id.et_message).setText("Please write back")
        view.findViewById<EditText>(R.id.et_contact_info).setText("me@")
        shadowOf(Looper.getMainLooper()).idle()
        val send = view.findViewById<View>(R.id.btn_send)
        send.performClick()
        assertEquals(contactUs.getString(ArchR.string.contact_us_info_wrong), awaitToastText())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the button takes one tap a second
        ShadowToast.reset()
        view.findViewById<EditText>(R.id.et_contact_info).setText("me@example.org")
        shadowOf(Looper.getMainLooper()).idle()
        // the privacy prompt comes first until it has been agreed to
        val prompted = AppUtils.isPrivacyDialogRequired()
        send.performClick()
        if (prompted) (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getShownDialogs().contains(form.progressDialog.dialog))
        val end = System.currentTimeMillis() + 10_000
        while (form.progressDialog.isShowing && System.currentTimeMillis() < end) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() }
        // the server keeps it (the contact comes sealed); the screen says it was sent and empties the form
        assertTrue(UserCalls.list<Map<String, String>>("user.sentMessages").any { it["content"] == "Please write back" && it["platform"] == "android" })
        assertTrue((ShadowDialog.getLatestDialog() as AlertDialog).isShowing)
        assertEquals("", view.findViewById<EditText>(R.id.et_message).text.toString())
    }

    @Test
    fun aLongEmailIsKeptWholeAfterTheTelephoneIsChosenAndBack() {
        startApp()
        val contactUs = Robolectric.buildActivity(ContactUsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val view = contactUs.supportFragmentManager.fragments.filterIsInstance<LeaveMessageFragment>().single().requireView()
        val contact = view.findViewById<EditText>(R.id.et_contact_info)
        view.findViewById<View>(R.id.rb_email).performClick()
        contact.setText("first.last.name@example.org")
        view.findViewById<View>(R.id.rb_telephone).performClick()
        view.findViewById<View>(R.id.rb_email).performClick()
        assertEquals("first.last.name@example.org", contact.text.toString())
    }
}
