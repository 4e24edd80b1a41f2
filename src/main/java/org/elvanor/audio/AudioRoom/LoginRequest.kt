package org.elvanor.audio.AudioRoom

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.facebook.login.LoginManager
import org.elvanor.more.user.LoginCallback
import org.lorsavan.sociallogin.SocialLoginFragment
import signin.ActivityResultListener

/**
 * Facebook sign-in from the login screen: the login manager starts it from the hidden fragment,
 * whose activity result goes to the callback manager; the login's own callback there reports to
 * [callback]. [requestKind] and [silent] are the screen's request settings.
 */
class LoginRequest(val requestKind: Int, val silent: Boolean) : ActivityResultListener {
    var callbackManager: com.facebook.internal.h? = null
    var loginManager: LoginManager? = null
    var fragmentManager: FragmentManager? = null
    var fragment: SocialLoginFragment? = null
    var callback: LoginCallback? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }
}

/** The same request, as the register screen's Facebook button names it. */
typealias FacebookLoginHelper = LoginRequest
