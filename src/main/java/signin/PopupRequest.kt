package signin

import androidx.fragment.app.FragmentManager
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.lorsavan.sociallogin.SocialLoginFragment

/**
 * A sign-in that runs in the provider's own screen: the client that builds its intent, and the
 * view-less fragment that starts it and gets its result.
 */
abstract class PopupRequest : ActivityResultListener {
    @JvmField
    var googleSignInClient: GoogleSignInClient? = null

    @JvmField
    var fragmentManager: FragmentManager? = null

    @JvmField
    var loginFragment: SocialLoginFragment? = null
}
