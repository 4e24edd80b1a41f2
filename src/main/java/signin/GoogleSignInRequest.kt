package signin

import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.common.api.ApiException
import org.elvanor.more.user.LoginCallback

/**
 * Google sign-in from the login screen: the account picked in Google's screen (request 99) goes
 * to [callback]; a cancelled or failed sign-in takes the callback's error path.
 */
class GoogleSignInRequest : PopupRequest() {
    var callback: LoginCallback? = null

    var signInClient: GoogleSignInClient?
        get() = googleSignInClient
        set(value) {
            googleSignInClient = value
        }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != 99) return
        val account = try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            null
        }
        if (account != null) {
            callback?.onGoogleAccount(account)
        } else {
            callback?.onLoginFailure()
        }
    }
}
