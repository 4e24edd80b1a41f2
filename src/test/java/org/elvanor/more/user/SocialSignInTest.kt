package org.elvanor.more.user

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.lifecycle.LifecycleRegistry
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import org.elvanor.arch.api.util.UserRequest
import androidx.appcompat.app.AlertDialog
import com.facebook.internal.FacebookInitProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.model.User
import org.elvanor.awaitToastText
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import org.elvanor.startApp
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import server.UserCalls
import org.lorsavan.sociallogin.SocialLoginFragment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The login screen's Google and Facebook sign-ins, from the sign-in service's answer to the app's server. */
@RunWith(AppTestRunner::class)
class SocialSignInTest {

    @After
    fun forgetTheUser() { UserContext.currentUser = User() }

    /** After the terms, Google's sign-in is opened; a sign-in that ends without an account says so, and so does an account the server cannot register. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun googleSignInAfterTheTermsReportsAFailedSignIn() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        val login = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.ll_google_login).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // the terms
        ShadowLooper.idleMainLooper()
        val fragment = login.supportFragmentManager.findFragmentByTag("SocialLoginFragment") as SocialLoginFragment
        val request = shadowOf(login).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", request.intent.component!!.className)
        assertTrue(MainLoginActivity.getProgressDialog(login).isShowing)
        fragment.onActivityResult(99, Activity.RESULT_CANCELED, null)
        assertEquals(login.getString(org.elvanor.arch.R.string.app_error_occurred), awaitToastText())
        assertFalse(MainLoginActivity.getProgressDialog(login).isShowing)
        assertFalse(login.isFinishing)

        // an account picked in Google's screen is registered with the app's server, which refuses it (it comes sealed): the screen says so
        ShadowToast.reset()
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        val account = GoogleSignIn.getAccountForScopes(login, Scope("email"))
        fragment.onActivityResult(99, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }.get(login.lifecycle) as Iterable<Map.Entry<Any, Any>>
        assertTrue(observers.any { it.key is UserRequest<*, *> })
        assertEquals(login.getString(org.elvanor.arch.R.string.app_error_occurred), awaitToastText())
        assertTrue("v1/google.registered" in refused)
        assertFalse(login.isFinishing)
    }

    /** Facebook's profile registers the account with the app's server, which refuses it (it comes sealed): the screen says so and stays, no account is saved. */
    @Test
    fun facebookProfileIsRefusedAndSaysSo() {
        startApp()
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "org.elvanor.cag.FacebookInitProvider")
        UserContext.currentUser = User()
        val login = Robolectric.buildActivity(MainLoginActivity::class.java).setup().get()
        val profile = JSONObject().put("id", "fb-h5-1").put("first_name", "Eve").put("last_name", "Ray").put("email", "eve-h5@example.org").put("name", "Eve Ray")
        val refused = UserCalls.list<String>("user.refused").apply { clear() }
        // as the Graph answer reaches the login screen's callback
        LoginCallback(login, 0).onFacebookProfile(profile)
        assertEquals(login.getString(org.elvanor.arch.R.string.app_error_occurred), awaitToastText())
        assertTrue("v2/facebook.registered" in refused)
        assertEquals("", UserContext.userId)
        assertFalse(login.isFinishing)
    }
}
