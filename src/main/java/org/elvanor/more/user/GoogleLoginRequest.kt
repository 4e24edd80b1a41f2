/*
 * Logs in with a Google identity. The loader sends the user id, the signature and the device
 * sequence, each RSA-encrypted, and onFinish turns the decrypted reply into a User that is marked
 * as a Google account and saved through UserContext. The previous account's insider is read before
 * the save so that a switch of accounts can be signalled. Outcomes go through helper.callback: 1
 * for a saved login, -998 added for a different account, -1000 for decrypt or parse failures, -900
 * for code 0 with a verified user, and other error codes unchanged, except -2, which logs out.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.util.decrypt
import org.elvanor.arch.util.encryptRsa
import org.elvanor.more.db.UserContext

internal class GoogleLoginRequest constructor(
    private val userId: String,
    private val userSignature: String,
    private val helper: LogoutHelper
) : (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            // All three fields are encrypted with the same public key, and the reply string is
            // what onFinish decrypts.
            ApiService.instance.loginUserGo(
                encryptRsa(
                    userId,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                ),
                encryptRsa(
                    userSignature,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                ),
                encryptRsa(
                    DeviceSequenceStore.getInstance().sequence,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
        }
        onFinish = {
            try {
                val user = GsonUtils.fromJson<User>(decrypt(it), User::class.java)
                // Taken before the save. A different insider adds -998 after 1.
                val isOld = UserContext.currentUser.insider == user.insider
                // The user id comes from the constructor and overwrites whatever the reply held.
                user.userId = userId
                // A relative avatar path gets the server host prefixed. A null, empty or
                // "http"-prefixed avatar is left alone.
                if ((user.avatar?.isNotEmpty() == true) && !user.avatar.startsWith(
                        "http",
                        true
                    )
                )
                    user.avatar = "https://appserver.example${user.avatar}"
                user.accountType = 2
                user.status = 1
                // If the save fails, no callback fires here.
                if (UserContext.saveUser(user)) {
                    helper.callback?.invoke(1)
                    if (!isOld)
                        helper.callback?.invoke(-998)
                }
            } catch (e: Exception) {
                // Decrypt and parse failures report -1000.
                helper.callback?.invoke(-1000)
            }
        }
        // Unlike the email login, codes other than -2 and 0 are forwarded unchanged instead of
        // being mapped to -1.
        onError = { code, _ ->
            when (code) {
                -2 -> LogoutHelper.logout(helper)
                // For code 0, only a verified user gets -900. An unverified user gets no callback
                // at all.
                0 -> {
                    if (UserContext.isVerified)
                        helper.callback?.invoke(-900)
                }
                else -> helper.callback?.invoke(code)
            }
        }
    }
}
