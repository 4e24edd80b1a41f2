/*
 * Logs in through loginFacebook with three RSA-encrypted fields: userId, fixUserSignature and the
 * device sequence. The decrypted reply becomes the stored User with accountType 1, status 1 and a
 * prefixed avatar when the path is relative. The helper callback reports 1, plus -998 when insider
 * differs from the previously stored user, or -1000 when parsing or saving fails. Errors are
 * remapped as in EmailLoginRequest, except that code 0 leaves the stored status alone and unlisted
 * codes pass through.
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

internal class FbLoginRequest constructor(
    private val userId: String,
    private val fixUserSignature: String,
    private val helper: LogoutHelper
) : (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.loginFacebook(
                encryptRsa(
                    userId,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                ),
                encryptRsa(
                    fixUserSignature,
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
                // This is read before saveUser, so the comparison is against the previously stored
                // user rather than the new one.
                val isOld = UserContext.currentUser.insider == user.insider
                if ((user.avatar?.isNotEmpty() == true) && !user.avatar.startsWith("http", true))
                    user.avatar = "https://appserver.example${user.avatar}"
                user.accountType = 1
                user.status = 1
                user.userId = userId
                // Callback order on success is 1, then -998 only for a different insider.
                if (UserContext.saveUser(user)) {
                    helper.callback?.invoke(1)
                    if (!isOld)
                        helper.callback?.invoke(-998)
                } else
                    helper.callback?.invoke(-1000)
            } catch (e: Exception) {
                helper.callback?.invoke(-1000)
            }
        }
        // Both -1 and the fallback forward the code itself, so -5 reaches the callback as -5. Only
        // -2 and 0 are remapped.
        onError = { code, _ ->
            when (code) {
                -1 ->
                    helper.callback?.invoke(-1)
                -2 ->
                    LogoutHelper.logout(helper)
                // Unlike the email flow, a verified context here only reports -900 and does not
                // update the stored status.
                0 -> {
                    if (UserContext.isVerified)
                        helper.callback?.invoke(-900)
                    else
                        helper.callback?.invoke(0)
                }
                else -> helper.callback?.invoke(code)
            }
        }
    }
}
