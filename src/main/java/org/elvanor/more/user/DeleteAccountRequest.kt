/*
 * Builds a delete-account call whose credentials depend on accountType, and always sends
 * accountType as a string in the last argument. The outcome reaches the caller only through
 * callback. It gets true from onFinish and false from onError, and neither the reply body nor the
 * error code is passed on.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.LogUtils
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.util.encodeUtf8
import org.elvanor.arch.util.encryptRsa

internal class DeleteAccountRequest(
    private val user: User,
    private val callback: ((Boolean) -> Unit)
) :
    (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            // Example: accountType 0 sends (enc(userId), md5 of UTF-8 pwd in lowercase, "", "0").
            // accountType 1 sends (enc(userId), "", enc(userSignature), "1"). Only type 0 logs the
            // user before the call.
            if (user.accountType == 0){
                LogUtils.d(user)
                ApiService.instance.deleteAccount(
                    encryptRsa(
                        user.userId,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                    EncryptUtils.encryptMD5ToString(encodeUtf8(user.pwd)).lowercase(),
                    "",
                    user.accountType.toString()
                )
            }else {
                ApiService.instance.deleteAccount(
                    encryptRsa(
                        user.userId,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                    "",
                    encryptRsa(
                        user.userSignature,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    ),
                    user.accountType.toString()
                )
            }
        }
        onFinish = {
            callback.invoke(true)
        }
        onError = { _, _ ->
            callback.invoke(false)
        }
    }
}
