package org.elvanor.more.user

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.Assert.assertTrue
import org.elvanor.awaitToastText
import server.UserCalls
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Asking for a password reset code: without a network the screen says so and asks nothing; with one the button waits for the answer, and a refusal says so. */
@RunWith(AppTestRunner::class)
class FindPwdTest {

    @Test
    fun resetCodeNeedsANetworkAndShowsItsProgress() {
        startApp()
        val screen = Robolectric.buildActivity(FindPwd1Activity::class.java, Intent().putExtra("email", "reset@example.org")).setup().get()
        val send = screen.findViewById<LoadButton>(R.id.btn_load)
        val manager = screen.getSystemService(ConnectivityManager::class.java)
        val network = manager.activeNetworkInfo
        val connectivity = shadowOf(manager)
        connectivity.setActiveNetworkInfo(null)
        send.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(screen.getString(org.elvanor.arch.R.string.app_no_internet), toast.text.toString())
        assertEquals(View.VISIBLE, send.textView.visibility)
        connectivity.setActiveNetworkInfo(network)
        ShadowToast.reset()
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        send.performClick()
        assertEquals(View.INVISIBLE, send.textView.visibility)
        // the server refuses a code for the sealed address
        assertEquals(screen.getString(org.elvanor.arch.R.string.app_error_occurred), awaitToastText())
        assertTrue("sendResetCode.userPwd" in refused)
    }
}
