/*
 * Builds each account request by handing it this helper, so the request can report result codes
 * through callback, and performs local logout. logout moves the current user's status, clears
 * insider data when present, reports codes and then revokes social login.
 */
package org.elvanor.more.user

import com.bumptech.glide.e
import org.elvanor.more.db.UserContext
import org.json.JSONObject

/** The account requests (UserDataSource); each reports its result code through callback. */
typealias UserDataSource = LogoutHelper

class LogoutHelper {
    var callback: ((code :Int)->Any?)? = null

    companion object {
        @JvmStatic
        fun logout(helper: LogoutHelper) = helper.logout()
    }

    fun anonymousRegister(params: JSONObject, id: String?) {
        // A null id is sent as an empty string.
        e.O(AnonymousRegisterRequest(params, id ?: "", this))
    }

    fun anonymousLogin() {
        e.W(AnonymousLoginRequest(this))
    }

    fun emailLogin(email: String, password: String) {
        e.W(EmailLoginRequest(email, password, this))
    }

    fun fbLogin(token: String, signature: String) {
        e.W(FbLoginRequest(token, signature, this))
    }

    fun googleLogin(token: String, signature: String) {
        e.W(GoogleLoginRequest(token, signature, this))
    }

    /**
     * Deletion reports through the caller's callback, not through the callback field.
     */
    fun deleteAccount(callback: (Boolean) -> Unit) {
        e.W(DeleteAccountRequest(UserContext.currentUser, callback))
    }

    fun logout() {
        // Status 3 becomes -2, any other status of 0 or above becomes -1, and negative statuses
        // stay unchanged.
        if (UserContext.currentUser.status == 3) {
            UserContext.changeStatus(-2)
        } else if (UserContext.currentUser.status >= 0) {
            UserContext.changeStatus(-1)
        }

        if (UserContext.isInsider) {
            val dao = UserContext.userDao
            dao.clearInsider(UserContext.currentUser.userId)
            UserContext.currentUser.insider = ""
            // An insider user gets -998 and then -2; all other users get only -2. Social login is
            // revoked after both callbacks.
            callback?.invoke(-998)
        }

        callback?.invoke(-2)

        UserContext.revokeSocialLogin()
    }
}
