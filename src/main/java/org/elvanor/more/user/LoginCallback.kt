/*
 * Handles the outcome of social login for MainLoginActivity, keyed by type: 2 is the Facebook path
 * and any other value is the Google path. onFacebookProfile and onGoogleAccount turn provider
 * profile data into a JSON request. Each first creates a UserHelper around a new LoginCallback of
 * type 2 or 3, so its result comes back through onLoginSuccess or onLoginFailure. When target is
 * an array of flows, the class also acts as a Flow that combines and re-emits them.
 */
package org.elvanor.more.user

import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import org.elvanor.arch.R
import org.elvanor.arch.api.model.User
import org.elvanor.arch.util.AppUtils
import org.json.JSONObject

class LoginCallback(
    val target: Any,
    val type: Int
) : LoginCallback2, Flow<Any?> {
    override fun onLoginFailure() {
        when (type) {
            2 -> {
                // On Facebook failure, the saved activity reference is dropped and only a toast is
                // shown; no progress dialog is dismissed.
                MainLoginActivity.activityRef = null
                ToastUtils.showShort(R.string.app_error_occurred)
            }

            else -> {
                // getProgressDialog may return null, in which case there is nothing to dismiss.
                MainLoginActivity.getProgressDialog(target as MainLoginActivity)?.dismiss()
                ToastUtils.showShort(R.string.app_error_occurred)
            }
        }
    }

    override fun onLoginSuccess() {
        when (type) {
            2 -> {
                AppUtils.trackLogin("Facebook")
                ToastUtils.showShort(R.string.user_login_success)
                (target as MainLoginActivity).finish()
            }

            else -> {
                val activity = target as MainLoginActivity
                MainLoginActivity.getProgressDialog(activity)?.dismiss()
                AppUtils.trackLogin("Google")
                ToastUtils.showShort(R.string.user_login_success)
                activity.finish()
            }
        }
    }

    fun onFacebookProfile(profile: JSONObject?) {
        val activity = target as MainLoginActivity
        // A null profile is handled like a type-2 failure and returns before any helper or request
        // is created.
        if (profile == null) {
            MainLoginActivity.activityRef = null
            ToastUtils.showShort(R.string.app_error_occurred)
            return
        }

        // The helper is created outside the try block, so the catch can still report -1000 through
        // its repository callback.
        val helper = UserHelper(LoginCallback(activity, 2))

        try {
            val userId = profile.optString("id")
            val firstName =
                d0_2.M(Utils.getApp(), profile.optString("first_name"))
            val lastName = d0_2.M(Utils.getApp(), profile.optString("last_name"))
            val email = profile.optString("email")
            val name = d0_2.M(Utils.getApp(), profile.optString("name"))

            val user = User().apply {
                this.userId = userId
                this.firstName = firstName
                this.lastName = lastName
                // accountType is set to 1 on this Facebook path. The avatar is the Graph API
                // picture endpoint for userId, requested at the large size.
                this.accountType = 1
                this.avatar = "https://graph.facebook.com/$userId/picture?type=large"
            }

            val params = JSONObject()
            params.put("facebook", userId)
            params.put("firstName", firstName)
            params.put("lastName", lastName)
            params.put("email", email)
            params.put("name", name)
            params.put("com", "android")

            com.bumptech.glide.e.O(FbRegisterRequest(params, user, helper.repository))
        } catch (e: Exception) {
            // Any exception while building the request reports -1000; if callback is null, nothing
            // is reported.
            helper.repository.callback?.invoke(-1000)
        }
    }

    fun onGoogleAccount(account: GoogleSignInAccount) {
        val helper = UserHelper(LoginCallback(target as MainLoginActivity, 3))

        try {
            // The local named token holds the account email ("" when absent); it is sent as
            // "email" and passed separately to GoogleRegisterRequest, while idToken is sent as
            // "token".
            val token = account.email?:""
            val params = JSONObject()
            params.put(
                "firstName",
                d0_2.M(Utils.getApp(), account.givenName?:"")
            )
            params.put(
                "lastName",
                d0_2.M(Utils.getApp(), account.familyName?:"")
            )
            params.put("email", token)
            params.put("token", account.idToken?:"")
            params.put("avatar", account.photoUrl?.toString() ?: "")
            params.put("com", "android")

            com.bumptech.glide.e.W(GoogleRegisterRequest(params, helper.repository, token, account))
        } catch (e: Exception) {
            helper.repository.callback?.invoke(-1000)
        }
    }

    @Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val branches = target as Array<Flow<Any?>>
        collector.emitAll(combine(branches.asIterable()) { })
    }
}
