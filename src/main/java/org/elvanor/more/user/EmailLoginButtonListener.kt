/*
 * Handles EmailLoginActivity button clicks, choosing the action by mode. Both paths stop with a
 * toast when NetworkUtils reports no connection. ENSURE validates the trimmed email and hands a
 * CheckEmailRequest to e.W. Every other mode validates the email and hands a
 * UserDataSourceEmailLogin, carrying the email, password and the activity's repository, to e.W.
 * Validation uses the email layout's loseFocusVerify, which is dereferenced with !! and so must be
 * set before any click.
 */
package org.elvanor.more.user

import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import userviews.emailEditText
import userviews.emailInputLayout
import userviews.findPasswordView
import userviews.loadButton
import userviews.passwordEditText
import userviews.passwordInputLayout

class EmailLoginButtonListener(
    targetView: View,
    private val activity: EmailLoginActivity,
    private val mode: Int
) : View.OnClickListener {
    companion object {
        const val ENSURE = 0
    }

    override fun onClick(view: View) {
        when (mode) {
            ENSURE -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }
                val userName = activity.emailEditText.text.toString().trim()
                // Because the text is trimmed, input made only of spaces counts as empty. Empty
                // input shows user_name_empty and sends no request.
                if (userName.isEmpty()) { // 进行一些验证
                    activity.emailInputLayout.error =
                        activity.resources.getString(R.string.user_name_empty)
                } else if (activity.emailInputLayout.loseFocusVerify!!.invoke(userName)) {
                    // The find-password view is disabled before the request is handed off. This
                    // listener never enables it again.
                    activity.findPasswordView.isEnabled = false
                    com.bumptech.glide.e.W(
                        CheckEmailRequest(userName, activity)
                    )
                }
                // Logged on each ENSURE click that passes the network check, whether or not
                // validation succeeded.
                AppUtils.logEvent(
                    "\u7528\u6237\u5fd8\u8bb0\u5bc6\u7801"
                )
            }

            else -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }
                val email: String =
                    activity.emailEditText.text.toString().trim()
                // Unlike the email, the password is neither trimmed nor length-checked here.
                val password: String =
                    activity.passwordEditText.text?.toString() ?: ""
                if (activity.emailInputLayout.loseFocusVerify!!.invoke(email)) {
                    activity.emailInputLayout.error = ""
                    activity.passwordInputLayout.error = ""
                    // Both errors are cleared and the button switches to loading before the login
                    // request goes to e.W.
                    activity.loadButton.showLoading()
                    com.bumptech.glide.e.W(
                        UserDataSourceEmailLogin(email, password, activity.userHelper.repository)
                    )
                }
            }
        }
    }
}
