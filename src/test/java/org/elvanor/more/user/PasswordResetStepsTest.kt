package org.elvanor.more.user

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewSwitcher
import com.google.android.material.textfield.TextInputLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.view.LoadButton
import org.elvanor.awaitToastText
import org.elvanor.more.R
import org.elvanor.more.view.VerifyCodeView
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Password reset, steps 2 and 3: the code entered is sent at its last digit (the server's refusal clears it), a new code can be asked for once the countdown ends; the new password must be long enough and typed twice alike. */
@RunWith(AppTestRunner::class)
class PasswordResetStepsTest {

    @Test
    fun theLastDigitSendsTheCodeAndARefusalClearsIt() {
        startApp()
        // as step 1 hands the address on
        val screen = Robolectric.buildActivity(FindPwd2Activity::class.java, Intent().putExtra("email", "reset2@example.org")).setup().get()
        val again = screen.findViewById<TextView>(R.id.tv_get_again)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(again.isEnabled)
        val code = screen.findViewById<VerifyCodeView>(R.id.verify_code_view)
        val switcher = screen.findViewById<ViewSwitcher>(R.id.pb_switcher)
        code.editText.setText("12345")
        assertEquals(0, switcher.displayedChild)
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        code.editText.setText("123456")
        assertEquals(1, switcher.displayedChild)
        // the server cannot open the sealed code: it refuses it as wrong
        assertEquals(screen.getString(ArchR.string.user_verification_code_error), awaitToastText())
        assertTrue("v2/verifyResetCode.userPwd" in refused)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the code is cleared a moment later
        assertEquals(0, switcher.displayedChild)
        assertEquals("", code.editText.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertTrue(again.isEnabled)
        ShadowToast.reset()
        again.performClick() // a new code is asked for
        assertEquals(1, switcher.displayedChild)
        assertEquals(screen.getString(ArchR.string.app_error_occurred), awaitToastText())
        assertTrue("sendResetCode.userPwd" in refused)
        assertEquals(0, switcher.displayedChild)
    }

    /** The code's hidden field keeps the cursor after the last digit: digits are only added or taken at the end. */
    @Test
    fun theCodeFieldKeepsTheCursorAtTheEnd() {
        startApp()
        val screen = Robolectric.buildActivity(FindPwd2Activity::class.java, Intent().putExtra("email", "reset4@example.org")).setup().get()
        val field = screen.findViewById<VerifyCodeView>(R.id.verify_code_view).editText
        field.setText("12")
        field.setSelection(0)
        assertEquals(2, field.selectionStart)
    }

    @Test
    fun newPasswordMustBeLongEnoughAndTypedTwiceAlike() {
        startApp()
        val extras = Intent().putExtra("email", "reset3@example.org").putExtra("verifyCode", "123456")
        val screen = Robolectric.buildActivity(FindPwd3Activity::class.java, extras).setup().get()
        val first = screen.findViewById<EditText>(R.id.et_reset_pwd1)
        val second = screen.findViewById<EditText>(R.id.et_reset_pwd2)
        first.requestFocus(); first.setText("abc"); second.requestFocus()
        assertEquals(screen.getString(ArchR.string.user_pwd_too_less), screen.findViewById<TextInputLayout>(R.id.til_new_pwd).error)
        val reset = screen.findViewById<LoadButton>(R.id.btn_load)
        first.setText("Passw0rd"); second.setText("Passw0rx")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(reset.isEnabled)
        second.setText("Passw0rd")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(reset.isEnabled)
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        reset.performClick()
        assertEquals(View.INVISIBLE, reset.textView.visibility)
        assertEquals(screen.getString(ArchR.string.app_error_occurred), awaitToastText())
        assertTrue("newPwd.userPwd" in refused)
        assertEquals(View.VISIBLE, reset.textView.visibility)
    }
}
