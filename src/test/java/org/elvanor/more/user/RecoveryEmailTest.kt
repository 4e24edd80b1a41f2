package org.elvanor.more.user

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The recovery address: a malformed one is refused, a save the server refuses gives the button back; leaving asks first only when the address was edited. */
@RunWith(AppTestRunner::class)
class RecoveryEmailTest {

    private fun open(): RecoveryEmailActivity {
        startApp()
        UserContext.saveUser(User(userId = "u-recovery@example.org", status = 1, accountType = 0))
        return Robolectric.buildActivity(RecoveryEmailActivity::class.java).setup().get()
    }

    @Test
    fun malformedAddressIsRefusedAndARefusedSaveGivesTheButtonBack() {
        val screen = open()
        val address = screen.findViewById<EditText>(R.id.et_email)
        val save = screen.findViewById<LoadButton>(R.id.btn_load)
        address.setText("no-address")
        save.performClick()
        assertEquals(screen.getString(ArchR.string.user_email_invalid), screen.findViewById<TextInputLayout>(R.id.til_email).error)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)) // the button takes one tap a second
        address.setText("spare@example.org")
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        save.performClick()
        assertEquals(screen.getString(ArchR.string.app_error_occurred), awaitToastText())
        assertEquals(View.VISIBLE, save.textView.visibility)
        assertNull(UserContext.currentUser.recoveryEmail)
        assertTrue("v1/recoveryEmail" in refused)
    }

    @Test
    fun leavingAsksFirstOnlyWhenTheAddressWasEdited() {
        val untouched = open()
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)
        assertNull(ShadowDialog.getLatestDialog())

        val edited = open()
        edited.findViewById<EditText>(R.id.et_email).setText("spare@example.org")
        edited.onBackPressed()
        assertFalse(edited.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(edited.isFinishing)
    }
}
