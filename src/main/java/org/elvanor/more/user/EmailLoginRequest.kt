/*
 * Logs in with a user id and password. The loader sends loginUser the RSA-encrypted userId, the
 * lowercase MD5 of the password string and the RSA-encrypted device sequence. On success, the
 * decrypted User is normalized, stored with accountType 0 and status 1, and reported through
 * helper.callback. Error codes are remapped: -2 logs out, 0 depends on UserContext.isVerified, and
 * every other code becomes -1.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.EncryptUtils
import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.util.decrypt
import org.elvanor.arch.util.encryptRsa
import org.elvanor.more.db.UserContext

internal class EmailLoginRequest constructor(
    private val userId: String,
    private val password: String,
    private val helper: LogoutHelper
) : (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.loginUser(
                encryptRsa(
                    userId,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                ),
                EncryptUtils.encryptMD5ToString(password).lowercase(),
                encryptRsa(
                    DeviceSequenceStore.getInstance().sequence,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
        }
        onFinish = {
            try {
                val user = GsonUtils.fromJson<User>(decrypt(it), User::class.java)
                // isOld compares the insider of the currently stored user with the one just
                // received, so it must be read before saveUser replaces the stored user. A false
                // result adds -998 on the success path.
                val isOld = UserContext.currentUser.insider == user.insider
                // The saved User keeps the password only as an RSA encryption under a second
                // public key string, not the one used for the request fields.
                user.pwd = encryptRsa(
                    password,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPBgJVFl2nPLEckYpFb5VkOWgcBMOFC7jBeJR6QieSrKZlnf656/YTlQcRsgF3/XoVNca4uOxz3Vbqz3lAYPm4KwOR6zgHjvi8SxwDsvyjKwJwe9WZNwaLd9RmHejx1Rx3Ap9Y6gjNjGS5ubVjtb4JUr7bW/mvNZufDK6LhA2whQIDAQAB"
                )
                if ((user.avatar?.isNotEmpty() == true) && !user.avatar.startsWith("http", true))
                    user.avatar = "https://appserver.example${user.avatar}"
                user.accountType = 0
                user.status = 1
                user.userId = userId
                // On success the callback receives 1, then -998 if the insider changed. A failed
                // save, or any exception while decrypting, parsing or encrypting, yields -1000
                // instead.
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
        onError = { code, _ ->
            when (code) {
                -2 ->
                    LogoutHelper.logout(helper)
                // For code 0, a verified context also sets the stored status to 3 before reporting
                // -900. An unverified context just reports 0.
                0 -> {
                    if (UserContext.isVerified) {
                        UserContext.updateStatus(3)
                        helper.callback?.invoke(-900)
                    } else
                        helper.callback?.invoke(0)
                }
                else -> helper.callback?.invoke(-1)
            }
        }
    }
}
