package org.elvanor.more.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import org.elvanor.AppTestRunner
import org.elvanor.startApp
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

/** The login screen's Facebook button: after the terms it starts Facebook's login; a failed login says so, a cancelled one changes nothing. */
@RunWith(AppTestRunner::class)
class MainLoginTest {

    @Test
    fun facebookLoginAfterTheTermsReportsItsError() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        fun facebookAnswers(resultCode: Int, data: Intent?): MainLoginActivity {
            val login = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
            login.findViewById<View>(R.id.ll_fb_login).performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the terms
            shadowOf(Looper.getMainLooper()).idle()
            val request = shadowOf(login).nextStartedActivityForResult.intent
            assertEquals(FacebookActivity::class.java.name, request.component!!.className)
            shadowOf(login).receiveResult(request, resultCode, data)
            shadowOf(Looper.getMainLooper()).idle()
            return login
        }
        facebookAnswers(Activity.RESULT_CANCELED, null)
        assertNull(ShadowToast.getLatestToast())
        val failed = LoginClient.Result.createErrorResult(null, "denied", null)
        val login = facebookAnswers(Activity.RESULT_OK, Intent().putExtra(LoginFragment.RESULT_KEY, failed))
        val toast = ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message)
        assertEquals(login.getString(org.elvanor.arch.R.string.app_error_occurred), toast.text.toString())
        assertFalse(login.isFinishing)
    }
}
