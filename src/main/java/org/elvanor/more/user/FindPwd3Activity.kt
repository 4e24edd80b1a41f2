/*
 * Lets the user set a new password, using an email and a verification code read from the launching
 * intent's extras. Text changes from the two password fields are combined into a single flow,
 * collected in this activity's MainScope, that enables the submit button only when both fields
 * match and are long enough. Each field also gets its own check when it loses focus, which sets
 * error text. A click sends the request through resetPwd; on success UserHelper logs in, and its
 * onLoginSuccess or onLoginFailure callback takes the button out of its progress state.
 */
package org.elvanor.more.user

import android.content.res.Configuration
import androidx.constraintlayout.widget.ConstraintLayout
import carbon.widget.LinearLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.requestNoResult
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setTouchListenerRecursive
import org.elvanor.more.R
import ru.ldralighieri.corbind.widget.textChanges
import views.ActivityViews

/**
 * Delegating CoroutineScope to MainScope lets launchIn(this) bind the password flow to this
 * activity, and onDestroy cancels that scope.
 */
class FindPwd3Activity : FullScreenActivity(), UserView,
    CoroutineScope by MainScope() {


    /**
     * Takes the button out of its progress state after a failed login so the user can submit
     * again.
     */
    override fun onLoginFailure() {
        ActivityViews.btnLoad(this)?.showContent()
    }

    /**
     * Written by the tablet-only soft keyboard listener and reset to 0 in onConfigurationChanged.
     */
    var savedState = 0

    override fun initView() {

        // On tablets the content block loses its top margin, gets a fixed width, and is
        // constrained to the parent's bottom.
        if (AppUtils.isTablet()) {
            val lp =
                findViewById<LinearLayout>(R.id.ll_content).layoutParams as ConstraintLayout.LayoutParams
            lp.topMargin = 0
            // The width is `SizeUtils.dp2px(360f)` plus both horizontal paddings, so the area inside the
            // padding gets the full 360 before conversion.
            lp.width = SizeUtils.dp2px(360f) + findViewById<LinearLayout>(R.id.ll_content).paddingLeft +
                    findViewById<LinearLayout>(R.id.ll_content).paddingRight
            lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            // remember the current soft keyboard height
            KeyboardUtils.registerSoftInputChangedListener(window) { height ->
                savedState = height
            }
        }
        // Stays disabled until the combined flow first emits true.
        ActivityViews.btnLoad(this).isEnabled = false
        // Focus is requested from a runnable posted 50 ms later, not directly inside initView.
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            ActivityViews.pwdInputLayout1(this).requestFocus()
        }, 50L)

        setTouchListenerRecursive(this, findViewById<ConstraintLayout>(R.id.container))
        combine(
            ActivityViews.etResetPwd1(this).textChanges(),
            ActivityViews.etResetPwd2(this).textChanges(),
        ){
            // Length above 5 means at least six characters, so "abcdef" in both fields enables the
            // button, while "abcde" in both does not.
            pwd1, pwd2 ->
            pwd1.length > 5 && pwd2.length > 5 && pwd1.toString() == pwd2.toString()
        }.onEach {
            // Errors are cleared only for a valid matching pair, so a false result leaves any
            // earlier error in place.
            if (it) {
                ActivityViews.pwdInputLayout1(this).error = ""
                ActivityViews.pwdInputLayout2(this).error = ""
            }
            ActivityViews.btnLoad(this).isEnabled = it

        }.launchIn(this)

        com.bumptech.glide.e.B(this)
            .setTitle(resources.getString(org.elvanor.arch.R.string.user_find_pwd))

        // Returns true to accept the field and false after setting an error. An empty field
        // passes, so the user can leave it blank and come back.
        ActivityViews.pwdInputLayout1(this).setLoseFocusVerify { s ->
            scheduleFocus()
            when {
                s.isEmpty() -> true
                s.length < 6 -> {
                    ActivityViews.pwdInputLayout1(this).error =
                        resources.getString(org.elvanor.arch.R.string.user_pwd_too_less)
                    false
                }
                (ActivityViews.etResetPwd2(this).text ?: "").isNotEmpty() -> {
                    if (s != (ActivityViews.etResetPwd2(this).text?.toString() ?: "")) {
                        ActivityViews.pwdInputLayout1(this).error =
                            resources.getString(org.elvanor.arch.R.string.user_pwd_no_match)
                        false
                    } else {
                        true
                    }
                }
                else -> true
            }
        }
        ActivityViews.pwdInputLayout2(this).setLoseFocusVerify { s ->
            if (ActivityViews.etResetPwd1(this).hasFocus()) {
                // Once focus is on the first field, translationY goes back to 0, undoing the shift
                // that scheduleFocus applies.
                com.bumptech.glide.e.B(this).translationY = 0f
            }
            when {
                s.isEmpty() -> true
                s.length < 6 -> {
                    ActivityViews.pwdInputLayout2(this).error =
                        resources.getString(org.elvanor.arch.R.string.user_pwd_too_less)
                    false
                }
                (ActivityViews.etResetPwd1(this).text ?: "").isNotEmpty() -> {
                    if (s != (ActivityViews.etResetPwd1(this).text?.toString() ?: "")) {
                        ActivityViews.pwdInputLayout2(this).error =
                            resources.getString(org.elvanor.arch.R.string.user_pwd_no_match)
                        false
                    } else {
                        true
                    }
                }
                else -> true
            }
        }

        val button = ActivityViews.btnLoad(this)
        // Debouncing drops repeated taps. Only the first field's text is sent, which is safe
        // because the button is enabled only when both fields are equal.
        ClickUtils.applySingleDebouncing(button) {
            resetPwd(ActivityViews.etResetPwd1(this).text.toString())
            button.showProgress()
        }


    }

    // Moves the toolbar out of the way while the second password field is focused
    internal fun scheduleFocus() {
        // If any of these three checks holds, nothing is scheduled and translationY is left as it
        // is.
        if (AppUtils.isDarkMode() || !AppUtils.isNetworkAvailable() || AppUtils.isLoggedIn()) return
        // After 200 ms focus is checked again, and the view is moved up by its own full height
        // only if the second field still has it.
        ThreadUtils.runOnUiThreadDelayed(Runnable {
            if (ActivityViews.etResetPwd2(this).hasFocus()) {
                com.bumptech.glide.e.B(this).translationY =
                    -com.bumptech.glide.e.B(this).height * 1f
            }
        }, 200L)
    }

    internal fun resetPwd(newPwd: String) {
        requestNoResult<StatusModel, StatusModel> {
            // The email and the code each pass through AppUtils.encryptLocal with the same key
            // string. The password goes out as an MD5 hex digest, lowercased, giving 32
            // characters.
            apiObservable = {
                ApiClient.service.setNewPassword(
                    AppUtils.encryptLocal(
                        email,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                    EncryptUtils.encryptMD5ToString(newPwd).lowercase(),
                    AppUtils.encryptLocal(
                        verifyCode,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                )
            }

            // Status 1 counts as success and starts a login with the email and the plain new
            // password; any other status only shows a toast.
            onResult = {
                ActivityViews.btnLoad(this@FindPwd3Activity).showContent()
                if (it.status == 1) {
                    userHelper.logIn(email, newPwd)
                } else {
                    ToastUtils.showShort(org.elvanor.arch.R.string.app_error_occurred)
                }
            }
            // A failed request also takes the button out of its progress state, so it can be
            // tapped again.
            onError = { _, _ ->
                ActivityViews.btnLoad(this@FindPwd3Activity).showContent()
                ToastUtils.showShort(org.elvanor.arch.R.string.app_error_occurred)
            }
        }
    }

    private val userHelper by lazy {
        UserHelper(this)
    }
    /**
     * A missing extra becomes an empty string rather than null.
     */
    private val email by lazy {
        intent.getStringExtra("email") ?: ""
    }
    private val verifyCode by lazy {
        intent.getStringExtra("verifyCode") ?: ""
    }
    /**
     * Restores the button and shows a success toast before calling d0_2.l().
     */
    override fun onLoginSuccess() {
        ActivityViews.btnLoad(this)?.showContent()
        ToastUtils.showShort(org.elvanor.arch.R.string.user_login_success)
        d0_2.l()
    }

    override fun getLayoutId() = R.layout.activity_find_pwd3

    override fun initData() {

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        savedState = 0
    }

    override fun onDestroy() {
        // The scope is cancelled first, which stops the password flow before the base class tears
        // down the activity.
        cancel()
        super.onDestroy()
    }
}
