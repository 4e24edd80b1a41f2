/*
 * Configures an anonymous-login request. The loader RSA-encrypts the device sequence from
 * DeviceSequenceStore and passes it to loginAnonymous. On finish, the decrypted reply is parsed
 * into a User. UserContext then gets status 0 and that user's clientId, and the helper callback
 * receives -901. An error code of -2 hands the helper to LogoutHelper.logout.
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

internal class AnonymousLoginRequest constructor(val helper: LogoutHelper) :
    (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.loginAnonymous(
                encryptRsa(
                    DeviceSequenceStore.getInstance().sequence,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
        }
        onFinish = {
            try {
                // The reply is decrypted before Gson parses it. If either step throws, the empty
                // catch ends the handler, so neither UserContext update runs and the callback is
                // not invoked.
                val user = GsonUtils.fromJson<User>(decrypt(it), User::class.java)
                UserContext.updateStatus(0)
                UserContext.updateClientId(user.clientId)
                helper.callback?.invoke(-901)
            } catch (e: Exception) {
            }
        }
        // Only -2 is acted on; every other error code is ignored here.
        onError = { code, _ ->
            when (code) {
                -2 -> LogoutHelper.logout(helper)
            }
        }
    }
}
