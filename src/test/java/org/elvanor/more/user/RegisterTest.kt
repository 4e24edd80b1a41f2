package org.elvanor.more.user

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Registering by email: after the terms the request goes out; one that fails (here: no server) gives the button back and claims no success. */
@RunWith(AppTestRunner::class)
class RegisterTest {

    @Test
    fun failedRegistrationClaimsNoSuccess() {
        startApp()
        val extras = Intent().putExtra("email", "new-user@example.org").putExtra("pwd", "Passw0rd1")
        val screen = Robolectric.buildActivity(RegisterEnsureActivity::class.java, extras).setup().get()
        val register = screen.findViewById<LoadButton>(R.id.btn_load)
        register.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the terms
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.INVISIBLE, register.textView.visibility)
        val end = System.currentTimeMillis() + 10_000
        while (register.textView.visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(View.VISIBLE, register.textView.visibility)
        assertNull(ShadowToast.getLatestToast())
        assertFalse(screen.isFinishing)
    }
}
