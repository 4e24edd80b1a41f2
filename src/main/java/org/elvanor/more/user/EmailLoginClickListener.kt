/*
 * Routes clicks for the email login and find-password screens by mode. REGISTER and LOGIN switch
 * EmailLoginActivity between its two modes through updateLoginMode. NEXT validates the trimmed
 * email and opens RegisterEnsureActivity with the email and password in a bundle. Any other mode
 * advances FindPwd2Activity and hands a FindPwd2GetVerifyCode to e.O. The activity is cast per
 * mode, so the mode must match the activity the listener was built with.
 */
package org.elvanor.more.user

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.R
import org.elvanor.arch.base.FullScreenActivity
import userviews.emailEditText
import userviews.emailInputLayout
import userviews.passwordEditText
import userviews.passwordInputLayout

class EmailLoginClickListener(
    private val activity: FullScreenActivity,
    private val mode: Int
) : View.OnClickListener {

    companion object {
        const val REGISTER = 0
        const val LOGIN = 1
        const val NEXT = 2
    }

    override fun onClick(view: View) {
        when (mode) {
            REGISTER -> {
                (activity as EmailLoginActivity).updateLoginMode(false)
            }
            LOGIN -> {
                (activity as EmailLoginActivity).updateLoginMode(true)
            }
            NEXT -> {
                val emailLoginActivity = activity as EmailLoginActivity
                val registerText =
                    emailLoginActivity.emailEditText.text.toString()
                        .trim()
                if (emailLoginActivity.emailInputLayout.loseFocusVerify!!
                    .invoke(registerText)
                ) {
                    val password =
                        emailLoginActivity.passwordEditText.text?.toString() ?: ""
                    emailLoginActivity.emailInputLayout.error = ""
                    emailLoginActivity.passwordInputLayout.error = ""
                    val bundle = Bundle()
                    // The keys "email" and "pwd" must match the extras that RegisterEnsureActivity
                    // reads in its lazy properties. A missing extra there becomes an empty string.
                    bundle.putString("email", registerText)
                    bundle.putString("pwd", password)
                    ActivityUtils.startActivity(bundle, RegisterEnsureActivity::class.java)
                }
            }
            else -> {
                val fpActivity = activity as FindPwd2Activity
                // When offline, only the toast is shown and the displayed child does not change.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }
                // showNext runs before FindPwd2GetVerifyCode is handed to e.O.
                com.bumptech.glide.c_2.H(fpActivity).showNext()
                com.bumptech.glide.e.O(FindPwd2GetVerifyCode(fpActivity))
            }
        }
    }
}
