/*
 * Shows the login screen and wires its Facebook, Google, email and create-account entries.
 * initData first reworks the layout for tablets, then may recolor the button containers, then
 * builds one request object for each of the two social logins and hands it, with a LoginCallback,
 * to a debounced ClickHandler. The Facebook request shares its callback manager, which also gets
 * an entry under the SDK's login request code. The companion exposes the lazily created progress
 * dialog and the Google sign-in options to Java callers, and holds a weak activity reference.
 */
package org.elvanor.more.user

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import carbon.custom.FitWidthImageView
import carbon.widget.FrameLayout
import app.ui.click.ClickHandler
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import dialog.LoadingDialog
import download.DownloadRepository
import org.elvanor.arch.R.color
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.LoginRequest
import org.elvanor.more.R
import sdk.SdkFlags
import signin.GoogleSignInRequest
import java.lang.ref.WeakReference

class MainLoginActivity : FullScreenActivity() {

    /**
     * Built on first access, so a screen that never shows progress creates no dialog; each
     * activity instance gets its own.
     */
    private val progressDialog by lazy {
        LoadingDialog(this)
    }

    companion object {
        /**
         * Weak, so this static field does not keep a finished activity from being garbage
         * collected; it may be null, and callers must cast what get() returns because the type is
         * WeakReference<*>.
         */
        @JvmField
        var activityRef: WeakReference<*>? = null

        @JvmStatic
        fun getProgressDialog(activity: MainLoginActivity): LoadingDialog {
            return activity.progressDialog
        }

        /** The Google sign-in options of this screen; signing out uses the same. */
        @JvmStatic
        fun getGoogleSignOption(): GoogleSignInOptions =
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestScopes(Scope("email"))
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_login
    }

    override fun initViews() {}

    override fun initData() {
        // Wide screens: fixed button width and a vertical chain of back button, logo and buttons
        if (AppUtils.isTablet()) {
            val llFbLogin = findViewById<FrameLayout>(R.id.ll_fb_login)
            val llFbLoginParams: ViewGroup.LayoutParams = llFbLogin.layoutParams
            // Changes the existing params object in place; 360dp is converted to pixels for the
            // device density, so it becomes 720px at density 2.
            llFbLoginParams.width = SizeUtils.dp2px(360f)


            val iv_back = findViewById<ImageView>(R.id.iv_back)
            val lp1 = iv_back.layoutParams as ConstraintLayout.LayoutParams
            lp1.bottomToTop = findViewById<FitWidthImageView>(R.id.iv_logo).id
            // Value 1 is ConstraintLayout's spread-inside chain style. The chain reads its style
            // from the head view, which is the topmost one, so it is set on the back button.
            lp1.verticalChainStyle = 1


            val lp = findViewById<FitWidthImageView>(R.id.iv_logo).layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = 0
            lp.bottomToTop = DownloadRepository.findButtonsLayout(this).id
            lp.width = SizeUtils.dp2px(96f)
            // Square logo: the height copies the width, which is already converted from 96dp.
            lp.height = lp.width

            val LLLP = DownloadRepository.findButtonsLayout(this).layoutParams as ConstraintLayout.LayoutParams
            // Zeroed so the chain places the buttons instead of the margin; the bottom anchor to
            // the root ends the chain at the parent's edge.
            LLLP.topMargin = 0
            LLLP.bottomToBottom = findViewById<ConstraintLayout>(R.id.cl_root).id

            d0_2.s0(SizeUtils.dp2px(8f), DownloadRepository.findButtonsLayout(this))

        }

        // Posted rather than run directly, so the runnable executes on the UI thread after
        // initData returns, once the tablet changes above are in place.
        DownloadRepository.findButtonsLayout(this).post(ActivityUiRunnable(this, 2))

        if (com.bumptech.glide.e.H()) {
            // ARGB colors: 0x26ffffff is white at alpha 38/255, about 15%. 0xffd0d0d0 is an opaque
            // light gray; it needs toInt because the literal exceeds Int.MAX_VALUE.
            val containerColor = if (AppUtils.isDarkMode()) 0x26ffffff else 0xffd0d0d0.toInt()

            findViewById<FrameLayout>(R.id.ll_fb_login).setBackgroundColor(containerColor)
            findViewById<FrameLayout>(R.id.ll_google_login).setBackgroundColor(containerColor)
            findViewById<FrameLayout>(R.id.ll_email_login).setBackgroundColor(containerColor)
            // 0x1affffff is white at alpha 26/255, about 10%.
            val lineColor = if (AppUtils.isDarkMode()) 0x26ffffff else 0x1affffff
            findViewById<View>(R.id.fl_create_account).setBackgroundColor(lineColor)
            findViewById<TextView>(R.id.tv_create_account).setTextColor(androidx.core.content.ContextCompat.getColor(this@MainLoginActivity, color.login_btn_text_color))
            if (AppUtils.isTablet()) {
                findViewById<ConstraintLayout>(R.id.cl_root).setBackgroundColor(0)

                val loginNavigationTextColor = 0xff181e27.toInt()
                findViewById<TextView>(R.id.tv_fb_login).setTextColor(loginNavigationTextColor)
                findViewById<TextView>(R.id.tv_google_login).setTextColor(loginNavigationTextColor)
                findViewById<TextView>(R.id.tv_email_login).setTextColor(loginNavigationTextColor)
            }
        }

        // The second argument selects the action inside LoginNavClickListener: 0 here, 1 for email
        // login and 2 for create account.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(LoginNavClickListener(this, 0))

        // The index is 0 for the Facebook request and 1 for the Google request below.
        val callback = LoginCallback(this, 0)
        val supportFragmentManager = supportFragmentManager

        val loginRequest = LoginRequest(20, false)
        val callbackManager = com.facebook.internal.h()
        loginRequest.callbackManager = callbackManager
        val loginManager = LoginManager.getInstance()
        loginRequest.loginManager = loginManager
        loginRequest.fragmentManager = supportFragmentManager
        loginRequest.callback = callback
        SdkFlags.loginEnabled = true

        // Facebook login results arrive through the callback manager under the login request code
        val facebookCallback = kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2(loginRequest, 27)
        val requestCode = CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
        callbackManager.a.put(requestCode, com.facebook.login.c0_2(loginManager, facebookCallback))

        val fbLoginLayout = findViewById<FrameLayout>(R.id.ll_fb_login)
        // Single debouncing ignores repeated taps within a short window, so a double tap does not
        // start two logins. The last argument is 1 here and 2 for Google.
        ClickUtils.applySingleDebouncing(fbLoginLayout, ClickHandler(fbLoginLayout, this, loginRequest, 1))

        val callback2 = LoginCallback(this, 1)
        val supportFragmentManager2 = supportFragmentManager

        val loginRequest2 = GoogleSignInRequest()

        // Same settings as getGoogleSignOption, built inline. Keep the two in step so this client
        // matches the options used when signing out.
        val gsso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestId()
                .requestScopes(Scope("email"))
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .build()

        loginRequest2.signInClient = GoogleSignIn.getClient(this as Context, gsso)
        loginRequest2.fragmentManager = supportFragmentManager2
        loginRequest2.callback = callback2

        val googleLoginLayout = findViewById<FrameLayout>(R.id.ll_google_login)
        ClickUtils.applySingleDebouncing(googleLoginLayout, ClickHandler(googleLoginLayout, this, loginRequest2, 2))


        // The email and create-account rows use plain listeners without debouncing, so every rapid
        // tap fires.
        findViewById<FrameLayout>(R.id.ll_email_login).setOnClickListener(LoginNavClickListener(this, 1))
        findViewById<FrameLayout>(R.id.fl_create_account).setOnClickListener(LoginNavClickListener(this, 2))
    }
}
