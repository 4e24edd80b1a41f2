package org.elvanor.more.user

import android.os.Looper
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.elvanor.AppTestRunner
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.User
import org.elvanor.arch.view.LoadButton
import org.elvanor.awaitToastText
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Changing the password: a short old one is flagged as it is left; the button waits for a long-enough old one and two equal new ones; a refused change says the old one is wrong, gives the button back and keeps the screen. */
@RunWith(AppTestRunner::class)
class ChangePasswordTest {

    @Test
    fun changeNeedsMatchingNewPasswordsAndARefusalKeepsTheScreen() {
        startApp()
        UserContext.saveUser(User(userId = "u-change-pwd@example.org", status = 1, accountType = 0))
        val screen = Robolectric.buildActivity(UserModifyPwdActivity::class.java).setup().get()
        val old = screen.findViewById<EditText>(R.id.et_old_pwd)
        val new = screen.findViewById<EditText>(R.id.et_new_pwd)
        old.requestFocus(); old.setText("123"); new.requestFocus()
        assertEquals(screen.getString(ArchR.string.user_pwd_too_less), screen.findViewById<TextInputLayout>(R.id.til_old_pwd).error)
        val change = screen.findViewById<LoadButton>(R.id.btn_load)
        old.setText("OldPass1"); new.setText("NewPass1")
        screen.findViewById<EditText>(R.id.et_ensure_pwd).setText("NewPass2")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(change.isEnabled)
        screen.findViewById<EditText>(R.id.et_ensure_pwd).setText("NewPass1")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(change.isEnabled)

        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        change.performClick()
        // the server cannot check the old password of the sealed account: it refuses it as wrong
        assertEquals(screen.getString(ArchR.string.user_pwd_error), awaitToastText())
        assertTrue("resetPwd.userPwd" in refused)
        assertEquals(View.VISIBLE, change.textView.visibility)
        assertFalse(screen.isFinishing)
    }
}
