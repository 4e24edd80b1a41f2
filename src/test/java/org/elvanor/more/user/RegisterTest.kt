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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Registering by email: after the terms the request goes out; one the server refuses (it cannot open the sealed account) gives the button back and claims no success. */
@RunWith(AppTestRunner::class)
class RegisterTest {

    @Test
    fun refusedRegistrationClaimsNoSuccess() {
        startApp()
        val extras = Intent().putExtra("email", "new-user@example.org").putExtra("pwd", "Passw0rd1")
        val screen = Robolectric.buildActivity(RegisterEnsureActivity::class.java, extras).setup().get()
        val register = screen.findViewById<LoadButton>(R.id.btn_load)
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        register.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the terms
        // one main-thread task at a time: the refusal can come back as fast as the loading shows
        val main = shadowOf(Looper.getMainLooper())
        var loading = false
        val end = System.currentTimeMillis() + 10_000
        while (!(loading && register.textView.visibility == View.VISIBLE) && System.currentTimeMillis() < end) {
            if (main.isIdle) Thread.sleep(50) else main.runOneTask()
            loading = loading || register.textView.visibility == View.INVISIBLE
        }
        assertTrue(loading)
        assertEquals(View.VISIBLE, register.textView.visibility)
        assertNull(ShadowToast.getLatestToast())
        assertFalse(screen.isFinishing)
        assertTrue("v2/email.registered" in refused)
    }
}
