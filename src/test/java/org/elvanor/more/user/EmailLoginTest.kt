package org.elvanor.more.user

import android.os.Looper
import android.view.View
import android.widget.EditText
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The e-mail log-in screen, opened from the login screen: each field is checked as it is left, a failed log-in gives the button back; switched to register, "next" hands the address and password on, and the mode outlives a recreation. */
@RunWith(AppTestRunner::class)
class EmailLoginTest {

    private fun open(entry: Int) = startApp().let {
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        val login = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        login.findViewById<View>(entry).performClick()
        Robolectric.buildActivity(EmailLoginActivity::class.java, shadowOf(login).nextStartedActivity).setup()
    }

    @Test
    fun fieldsAreCheckedAsTheyAreLeftAndAFailedLogInGivesTheButtonBack() {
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
        logIn.performClick()
        val end = System.currentTimeMillis() + 10_000
        while (logIn.textView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, logIn.textView.visibility)
        assertFalse(screen.isFinishing)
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
}
