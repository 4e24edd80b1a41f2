/*
 * Registers an anonymous account. The loader RSA-encrypts the caller's JSON user object and posts
 * it to registerAnonymous, and the reply's status decides what happens. Statuses 1 and 2 decrypt
 * the result into a User and mark it accountType -1, status 0 and the given userId before saving
 * it. Status -2 logs out through LogoutHelper. Any other status, and any loader error, reaches no
 * callback.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.decrypt
import org.elvanor.arch.util.encryptRsa
import org.elvanor.more.db.UserContext
import org.json.JSONObject

internal class AnonymousRegisterRequest constructor(
    val userObj: JSONObject,
    val userId: String,
    val helper: LogoutHelper
) : (RequestNoResult<BaseModel<String>, BaseModel<String>>) -> Unit {

    override fun invoke(use: RequestNoResult<BaseModel<String>, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.registerAnonymous(
                encryptRsa(
                    userObj.toString().replace("\\", ""),
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
        }
        onFinish = {
            try {
                when (it.status) {
                    1 -> {
                        val user = GsonUtils.fromJson<User>(decrypt(it.result), User::class.java)
                        user.accountType = -1
                        user.status = 0
                        user.userId = userId
                        // With status 1 the user is always saved, but -901 is sent only if
                        // saveUser reports success.
                        if (UserContext.saveUser(user))
                            helper.callback?.invoke(-901)
                    }
                    2 -> {
                        // Status 2 saves only when UserContext.userId is empty. It then sends -901
                        // whatever saveUser returns.
                        if ("" == UserContext.userId) {
                            val user = GsonUtils.fromJson<User>(decrypt(it.result), User::class.java)
                            user.accountType = -1
                            user.status = 0
                            user.userId = userId
                            UserContext.saveUser(user)
                            helper.callback?.invoke(-901)
                        }
                    }
                    -2 -> LogoutHelper.logout(helper)
                }
            } catch (e: Exception) {
                // Exceptions from decrypting or parsing are printed, and no callback is made.
                e.printStackTrace()
            }
        }
        // Loader errors are only logged by code; the helper callback is not invoked.
        onError = { code, _ ->
            LogUtils.d(code)
        }
    }
}
