/*
 * Confirmation screen for registration. It reads the email and password passed as "email" and
 * "pwd" extras, shows the email, and attaches an ActionClickListener in mode 4 to the load button
 * with single-click debouncing. As a UserView it receives onLoginSuccess or onLoginFailure. Both
 * return the button to its content state, and success also shows user_register_success, calls
 * d0_2.l and logs a fixed analytics event.
 */
package org.elvanor.more.user

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.LoadButton
import org.elvanor.more.R

class RegisterEnsureActivity : FullScreenActivity(), UserView {

    /**
     * Lazy, so the intent is read on first access. A missing extra yields an empty string.
     */
    val email: String by lazy { intent.getStringExtra("email") ?: "" }
    val pwd: String by lazy { intent.getStringExtra("pwd") ?: "" }
    val userHelper: UserHelper by lazy { UserHelper(this) }

    override fun getLayoutId(): Int {
        return R.layout.acitvity_register_ensure
    }

    override fun initViews() {

    }

    override fun initData() {
        // On tablets, the view returned by e.p gets a 56dp top margin and a width of 360dp plus
        // its own horizontal padding. For example, at density 2 with 32 px of padding on each
        // side, the width is 720 + 64 = 784 px.
        if (AppUtils.isPad()) {
            val params = com.bumptech.glide.e.p(this).layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = SizeUtils.dp2px(56f)
            params.width =
                SizeUtils.dp2px(360f) + com.bumptech.glide.e.p(this).paddingLeft + com.bumptech.glide.e.p(this).paddingRight
            d0_2.s0(SizeUtils.dp2px(24f), com.bumptech.glide.e.p(this))
        }
        com.bumptech.glide.e.B(this).setTitle(resources.getString(org.elvanor.arch.R.string.user_register))
        findViewById<TextView>(R.id.tv_email).text = email
        val button: LoadButton = com.bumptech.glide.e.n(this)
        // Debouncing drops rapid repeat taps, so a quick double tap triggers mode 4 once.
        ClickUtils.applySingleDebouncing(
            button,
            ActionClickListener(button, this, 4)
        )
    }

    override fun onLoginFailure() {
        com.bumptech.glide.e.n(this).showContent()
    }

    override fun onLoginSuccess() {
        com.bumptech.glide.e.n(this).showContent()
        ToastUtils.showShort(org.elvanor.arch.R.string.user_register_success)
        d0_2.l()
        AppUtils.logEvent("\u7528\u6237\u6ce8\u518c")
    }
}
