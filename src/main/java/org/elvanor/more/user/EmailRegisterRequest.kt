/*
 * Registers an email account. The loader sends userParam together with the RSA-encrypted device
 * sequence. onFinish decrypts the reply into a User, fills in local fields and saves it through
 * UserContext. helper.callback receives 1 after a successful save and -1000 for any decrypt, parse
 * or save failure, while server errors reach it as their raw codes. Unlike the login requests, no
 * insider comparison is made, so no -998 follows the 1.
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

internal class EmailRegisterRequest constructor(
    private val userParam: String,
    private val userId: String,
    private val helper: LogoutHelper,
    private val password: String
) : (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            // userParam is sent as it is, without the RSA step applied to the device sequence.
            ApiService.instance.registerEmail(
                userParam,
                encryptRsa(
                    DeviceSequenceStore.getInstance().sequence,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
        }
        onFinish = {
            try {
                val user = GsonUtils.fromJson<User>(decrypt(it), User::class.java)
                // The password is kept RSA-encrypted under the second key, as at login.
                user.pwd = encryptRsa(
                    password,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPBgJVFl2nPLEckYpFb5VkOWgcBMOFC7jBeJR6QieSrKZlnf656/YTlQcRsgF3/XoVNca4uOxz3Vbqz3lAYPm4KwOR6zgHjvi8SxwDsvyjKwJwe9WZNwaLd9RmHejx1Rx3Ap9Y6gjNjGS5ubVjtb4JUr7bW/mvNZufDK6LhA2whQIDAQAB"
                )
                user.status = 1
                user.accountType = 0
                user.firstName = userId.split("@")[0]
                user.userId = userId
                if (UserContext.saveUser(user))
                    helper.callback?.invoke(1)
                else
                    helper.callback?.invoke(-1000)
            } catch (e: Exception) {
                // Decrypt, parse and save failures all report -1000.
                helper.callback?.invoke(-1000)
            }
        }
        // Error codes are passed to the callback unchanged. -2 does not log out here.
        onError = { code, _ ->
            helper.callback?.invoke(code)
        }
    }
}
