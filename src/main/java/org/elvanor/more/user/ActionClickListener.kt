/*
 * One click listener serves several screens, and the constructor's action code decides which
 * activity the held BaseActivity is cast to and what the click does. Actions 0 and 2 read password
 * fields and run each layout's loseFocusVerify in a fixed order, stopping at the first failure.
 * When all pass, they clear the errors, start the loading button and submit. Action 1 validates an
 * email before building a RecoveryEmailRequest, action 3 saves the user profile, and any other
 * code opens a confirm dialog that continues in RegisterLoginClickListener.
 */
package org.elvanor.more.user

import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.facebook.appevents.cloudbridge.d_2
import extensions.EmailViews
import kotlinx.coroutines.launch
import views.ActivityViews
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.more.util.DialogUtils

// 点击事件封装
class ActionClickListener(view: View, val activity: BaseActivity, val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Every branch checks NetworkUtils.isConnected() first and, when it is false, shows
                // app_no_internet and returns before any cast or view access.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                // The cast assumes action 0 is only attached on FindPwd3Activity; any other
                // activity throws ClassCastException here.
                val activity = activity as FindPwd3Activity

                // flag becomes false at the first failing field, and the `flag &&` guard below
                // keeps the later verifier from running once an earlier one has failed.
                var flag = true

                val pwd1 = ActivityViews.findPwdEditText(activity).text?.toString() ?: ""
                val pwd2 = ActivityViews.findEnsurePwdEditText(activity).text?.toString() ?: ""

                // loseFocusVerify is a nullable function, so `!!` throws NullPointerException if
                // the layout has no verifier set.
                if (!ActivityViews.findPwdLayout(activity).loseFocusVerify!!(pwd1))
                    flag = false

                if (flag && !ActivityViews.findEnsurePwdLayout(activity).loseFocusVerify!!(pwd2))
                    flag = false

                if (flag) {
                    ActivityViews.findPwdLayout(activity).error = ""
                    ActivityViews.findEnsurePwdLayout(activity).error = ""

                    ActivityViews.findLoadButton(activity).startLoading()

                    // Only pwd1 is submitted; pwd2 is used only for the confirm-field check.
                    activity.resetPwd(pwd1)
                }
            }

            1 -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                val activity = activity as RecoveryEmailActivity

                val email = EmailViews.findEmailEditText(activity).text?.trim().toString()

                // An empty email clears the error and still builds a RecoveryEmailRequest with an
                // empty address, then returns before the format check.
                if (email.isEmpty()) {
                    activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_email).error = ""

                    com.bumptech.glide.e.O(RecoveryEmailRequest(activity, ""))

                    return
                }

                if (!RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", email)) {
                    activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_email).error = activity.getString(
                        R.string.user_email_invalid)

                    return
                }

                activity.findViewById<ExpandTextInputLayout>(org.elvanor.more.R.id.til_email).error = ""

                com.bumptech.glide.e.O(RecoveryEmailRequest(activity, email))
            }

            2 -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                val activity = activity as UserModifyPwdActivity

                // The keyboard is hidden before validation, so it closes even when a field later
                // fails.
                KeyboardUtils.hideSoftInput(activity)

                var flag = true

                val pwd1 = d_2.w(activity).text?.toString() ?: ""
                val pwd2 = d_2.v(activity).text?.toString() ?: ""
                val pwd3 = d_2.u(activity).text?.toString() ?: ""

                // Same chained verification as action 0, now over three fields in the order L, K,
                // J.
                if (!d_2.L(activity).loseFocusVerify!!(pwd1))
                    flag = false

                if (flag && !d_2.K(activity).loseFocusVerify!!(pwd2))
                    flag = false

                if (flag && !d_2.J(activity).loseFocusVerify!!(pwd3))
                    flag = false

                if (flag) {
                    d_2.L(activity).error = ""
                    d_2.K(activity).error = ""
                    d_2.J(activity).error = ""

                    d_2.o(activity).startLoading()

                    // Only pwd1 and pwd2 go into the request together with the activity; pwd3 is
                    // only verified.
                    com.bumptech.glide.e.O(`UserModifyPwdActivity$initView$6$1`(pwd1, pwd2, activity))
                }
            }

            3 -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                val activity = activity as UserProfileActivity
                // The loading dialog is shown and the keyboard hidden before save() runs, and the
                // tracking event is logged as soon as save() returns.
                activity.loadingDialog.value.show()
                KeyboardUtils.hideSoftInput(activity)
                activity.save()

                AppUtils.trackEvent("\u7528\u6237\u4fee\u6539\u8d44\u6599")
            }

            else -> {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                // Any action code other than 0–3 reaches this branch.
                val activity = activity as RegisterEnsureActivity
                // The listener is built with action 0, so confirming runs the email-registration
                // branch of RegisterLoginClickListener.
                DialogUtils.showConfirmDialog(activity, RegisterLoginClickListener(activity, 0))
            }
        }
    }

}
