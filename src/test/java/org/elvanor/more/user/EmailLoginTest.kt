package org.elvanor.more.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.facebook.internal.FacebookInitProvider
import com.google.android.material.textfield.TextInputLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The e-mail log-in screen, opened from the login screen: each field is checked as it is left, a log-in the server refuses gives the button back; switched to register, "next" hands the address and password on, and the mode outlives a recreation; "forgot password" asks for the account first and says when the server finds none. */
@RunWith(AppTestRunner::class)
class EmailLoginTest {

    private fun open(entry: Int) = startApp().let {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        val login = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        login.findViewById<View>(entry).performClick()
        Robolectric.buildActivity(EmailLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup()
    }

    @Test
    fun fieldsAreCheckedAsTheyAreLeftAndARefusedLogInGivesTheButtonBack() {
        val screen = open(R.id.ll_email_login).get()
        val email = screen.findViewById<EditText>(R.id.et_email)
        val password = screen.findViewById<EditText>(R.id.et_password)
        email.requestFocus(); email.setText("no-address"); password.requestFocus()
        assertEquals(screen.getString(ArchR.string.user_email_invalid), screen.findViewById<TextInputLayout>(R.id.til_email).error)
        password.setText("123"); email.requestFocus()
        assertEquals(screen.getString(ArchR.string.user_pwd_too_less), screen.findViewById<TextInputLayout>(R.id.til_password).error)

        email.setText("login@example.org"); password.setText("Passw0rd")
        shadowOf(Looper.getMainLooper()).idle()
        val logIn = screen.findViewById<LoadButton>(R.id.btn_load)
        assertTrue(logIn.isEnabled)
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        logIn.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (logIn.textView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, logIn.textView.visibility)
        assertFalse(screen.isFinishing)
        // the server could not verify the sealed account
        assertTrue("v2/userLogin" in refused)
    }

    @Test
    fun registerModeHandsTheAccountOnAndOutlivesARecreation() {
        val controller = open(R.id.ll_email_login)
        controller.get().findViewById<View>(R.id.tv_register).performClick()
        controller.get().findViewById<EditText>(R.id.et_email).setText("new-h4@example.org")
        controller.get().findViewById<EditText>(R.id.et_password).setText("Passw0rd")
        controller.get().findViewById<View>(R.id.btn_load).performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RegisterEnsureActivity::class.java.name, next.component!!.className)
        assertEquals(listOf("new-h4@example.org", "Passw0rd"), listOf(next.getStringExtra("email"), next.getStringExtra("pwd")))
        val recreated = controller.recreate().get()
        assertEquals(recreated.getString(ArchR.string.user_register), recreated.findViewById<LoadButton>(R.id.btn_load).textView.text.toString())
        assertEquals(View.VISIBLE, recreated.findViewById<View>(R.id.tv_login).visibility)
    }

    @Test
    fun forgottenPasswordNeedsTheAccountAndARefusedLookUpSaysThereIsNone() {
        val screen = open(R.id.ll_email_login).get()
        val forgot = screen.findViewById<TextView>(R.id.tv_find_pwd)
        screen.findViewById<EditText>(R.id.et_email).setText("")
        forgot.performClick()
        assertEquals(screen.getString(ArchR.string.user_name_empty), screen.findViewById<TextInputLayout>(R.id.til_email).error)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the link takes one tap a second
        screen.findViewById<EditText>(R.id.et_email).setText("forgot@example.org")
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        forgot.performClick()
        assertFalse(forgot.isEnabled)
        val end = System.currentTimeMillis() + 10_000
        while (!forgot.isEnabled && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(forgot.isEnabled)
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        // the server finds no account for the sealed address
        assertEquals(screen.getString(ArchR.string.user_no_account), toast.text.toString())
        assertTrue("v2/forgetPwd.userPwd" in refused)
    }
}
