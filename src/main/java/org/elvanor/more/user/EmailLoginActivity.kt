/*
 * Runs email login and email registration on one layout, switched by a boolean mode. initView
 * sizes the content on large screens and tints the password icon. It also keeps the main button
 * enabled only while both fields hold enough input, checks the email when its field loses focus,
 * and wires the click listeners. updateLoginMode clears the form and rebinds the main button's
 * text and listener for the current mode. onCreate reads the mode before super.onCreate runs, and
 * onSaveInstanceState saves it again under "isLogin". Flows run in the activity's MainScope, which
 * onDestroy cancels.
 */
package org.elvanor.more.user

import android.content.res.Configuration
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setTouchListenerRecursive
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import ru.ldralighieri.corbind.widget.textChanges
import views.getEmailEditText
import views.getEmailInputLayout
import views.getFindPasswordView
import views.getLoadButton
import views.getPasswordEditText
import views.getPasswordInputLayout
import org.elvanor.arch.R as ArchR

/**
 * Delegating CoroutineScope to MainScope lets launchIn(this) tie flow collection to this activity
 * until cancel() in onDestroy.
 */
class EmailLoginActivity : FullScreenActivity(), LoginCallback2, CoroutineScope by MainScope() {

    /**
     * Built on first access, with this activity passed in.
     */
    internal val userHelper: UserHelper by lazy {
        UserHelper(
            this
        )
    }

    /**
     * Reset to 0 on every configuration change.
     */
    var orientationState: Int = 0

    /**
     * True means login mode and false means registration.
     */
    private var isLoginMode: Boolean = true

    companion object {
        val defaultMode: Int = 0
    }

    override
    fun getLayoutId(): Int = R.layout.activity_email_login

    override
    fun initData() {

    }

    override fun initView() {
        if (AppUtils.isLargeScreen()) {
            // On large screens the content keeps a fixed width of 360dp plus its padding
            val ll_content = findViewById<LinearLayout>(R.id.ll_content)
            val layoutParams = ll_content.layoutParams as ConstraintLayout.LayoutParams
            // For example, with 16px of padding on each side, the width is dp2px(360) + 32 pixels.
            layoutParams.width = SizeUtils.dp2px(360f) + ll_content.paddingLeft + ll_content.paddingRight
            layoutParams.topMargin = 0
            layoutParams.bottomToBottom = 0
            // Registered only on large screens, which matches the conditional unregister call in
            // onDestroy.
            KeyboardUtils.registerSoftInputChangedListener(window, EmailLoginWindowListener(this, 1))
        }
        updateLoginMode(isLoginMode)

        val endIconDrawable = getPasswordInputLayout().endIconDrawable
        if (endIconDrawable != null) {
            val e1 = androidx.core.content.ContextCompat.getColor(this, ArchR.color.text3)
            // On API 21 and below a colour filter goes on the drawable directly. Newer versions
            // tint the DrawableCompat-wrapped drawable.
            if (Build.VERSION.SDK_INT <= 21) {
                endIconDrawable.setColorFilter(e1, PorterDuff.Mode.SRC_IN)
            } else {
                androidx.core.graphics.drawable.DrawableCompat.setTint(androidx.core.graphics.drawable.DrawableCompat.wrap(endIconDrawable), e1)
            }
        }

        // The button stays disabled until the combined text flow emits true.
        getLoadButton().setEnabled(false)

        val clientDetailForm = findViewById<ConstraintLayout>(R.id.container)
        setTouchListenerRecursive(clientDetailForm)

        // The button is enabled only with a non-empty email and a password longer than 5 characters
        combine(
            getEmailEditText().textChanges(),
            getPasswordEditText().textChanges()
        ) { email, password -> email.length > 0 && password.length > 5 }
            .onEach { getLoadButton().setEnabled(it) }
            .launchIn(this)

        getEmailInputLayout().setLoseFocusVerify { s ->
            if (s.isEmpty() || RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", s)) {
                true
            } else {
                getEmailInputLayout().setError(getString(ArchR.string.user_email_invalid))
                false
            }
        }

        getPasswordEditText().onFocusChangeListener =
            EmailFocusChangeListener(this)

        // The register and login links share one listener class and are told apart by the second
        // argument, 0 or 1.
        findViewById<TextView>(R.id.tv_register).setOnClickListener(
            EmailLoginClickListener(
                this, 0
            )
        )
        findViewById<TextView>(R.id.tv_login).setOnClickListener(
            EmailLoginClickListener(
                this, 1
            ) )
        val findPasswordTv: TextView = getFindPasswordView()
        // Single debouncing stops rapid repeated taps from firing the find-password listener more
        // than once.
        ClickUtils.applySingleDebouncing(findPasswordTv, EmailLoginViewClickListener(findPasswordTv, this, 0))

    }

    /**
     * Returns early if any of the three AppUtils keyboard checks rules out auto-showing. Otherwise
     * it posts EmailLoginDelayedAction to the UI thread after 200 ms.
     */
    fun showKeyboardDelayed() {
        if (AppUtils.isAutoKeyboardBlocked() || !AppUtils.isAutoKeyboardEnabled() || AppUtils.isAutoKeyboardSuppressed()) {
            return
        }
        ThreadUtils.runOnUiThreadDelayed(EmailLoginDelayedAction(this, 0), 200L)
    }

    fun updateLoginMode(isLoginMode: Boolean) {
        this.isLoginMode = isLoginMode
        // Both fields and both errors are cleared on every mode switch, including the first call
        // from initView.
        getEmailEditText().setText("")
        getPasswordEditText().setText("")
        getEmailInputLayout().setError("")
        getPasswordInputLayout().setError("")
        if (isLoginMode) {
            // Prefills the email only for account type 0 with a non-empty clientId, and puts the
            // cursor after the last character.
            if (UserContext.currentUser.accountType == 0) {
                val clientId = UserContext.clientId
                if (clientId.isNotEmpty()) {
                    getEmailEditText().setText(clientId)
                    getEmailEditText().setSelection(clientId.length)
                }
            }
            d0_2.E(findViewById<TextView>(R.id.tv_login), true)
            d0_2.w0(findViewById<FlexboxLayout>(R.id.fl_register_find_pwd))
            getLoadButton().setText(resources.getString(ArchR.string.user_login_btn))
        } else {
            d0_2.w0(findViewById<TextView>(R.id.tv_login))
            d0_2.E(findViewById<FlexboxLayout>(R.id.fl_register_find_pwd), true)
            getLoadButton().setText(resources.getString(ArchR.string.user_register))
        }

        // The main button's debounced listener is replaced on each switch:
        // EmailLoginViewClickListener with code 1 for login, and EmailLoginClickListener with code
        // 2 for registration.
        if (isLoginMode) {
            val loadButton = getLoadButton()
            ClickUtils.applySingleDebouncing(
                loadButton,
                EmailLoginViewClickListener(
                    loadButton, this, 1
                )
            )
        } else {
            ClickUtils.applySingleDebouncing(
                getLoadButton(),
                EmailLoginClickListener(
                    this, 2
                )
            )
        }
    }

    /**
     * Both callbacks call showContent on the load button. Success also shows a toast, calls
     * d0_2.l() and logs the "Email" login type.
     */
    public override fun onLoginFailure() {
        getLoadButton()?.showContent()
    }

    public override fun onLoginSuccess() {
        getLoadButton()?.showContent()
        ToastUtils.showShort(ArchR.string.user_login_success)
        d0_2.l()
        AppUtils.logLoginType("Email")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        orientationState = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A saved state takes priority over the intent extra. Both default to true, so a launch
        // with neither opens in login mode.
        isLoginMode = savedInstanceState?.getBoolean(
            "isLogin", true
        ) ?: intent.getBooleanExtra(
            "isLogin", true
        )
        super.onCreate(savedInstanceState)
    }

    override
    fun onDestroy() {
        if (AppUtils.isLargeScreen()) {
            KeyboardUtils.unregisterSoftInputChangedListener(window)
        }
        // Cancelling the scope stops the button-enable flow collected in initView.
        cancel()
        super.onDestroy()
    }

    override
    fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isLogin", isLoginMode)
    }

}
