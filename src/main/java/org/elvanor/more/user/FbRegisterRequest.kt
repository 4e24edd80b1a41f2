/*
 * Registers an Fb account by sending the RSA-encrypted JSON user object and device sequence to
 * registerFacebook. It then completes the caller-supplied User according to the reply status.
 * Status 2 first copies profile fields from the decrypted server User into it. Statuses 1 and 2
 * then mark it status 1 and accountType 1 and save it, and report through the helper callback.
 * Status -2 logs out, and any other status or loader error reports -1.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.decrypt
import org.elvanor.arch.util.encryptRsa
import org.elvanor.more.db.UserContext
import org.json.JSONObject

internal class FbRegisterRequest constructor(
    private val userObj: JSONObject,
    private val user: User,
    private val helper: LogoutHelper
) : (RequestNoResult<BaseModel<String>, BaseModel<String>>) -> Unit {

    override fun invoke(use: RequestNoResult<BaseModel<String>, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.registerFacebook(
                encryptRsa(
                    userObj.toString().replace("\\", ""),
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
                when (it.status) {
                    -2 ->
                        LogoutHelper.logout(helper)
                    1, 2 -> {
                        // Only status 2 carries a server profile to merge. Status 1 saves the
                        // caller's User as given, apart from status and accountType.
                        if (it.status == 2) {
                            val remoteUser = GsonUtils.fromJson<User>(decrypt(it.result), User::class.java)
                            user.firstName = remoteUser.firstName
                            user.lastName = remoteUser.lastName
                            if (remoteUser.avatar?.isNotEmpty() == true)
                                user.avatar = if (!remoteUser.avatar.startsWith("http", true))
                                    "https://appserver.example${remoteUser.avatar}" else remoteUser.avatar
                            user.signature = remoteUser.signature
                            user.userSignature = remoteUser.userSignature
                            user.insider = remoteUser.insider
                            user.country = remoteUser.country
                            user.clientId = remoteUser.clientId
                            user.userUrl = remoteUser.userUrl
                        }
                        user.status = 1
                        user.accountType = 1
                        // isOld is computed after the merge. For status 2 it compares the stored
                        // insider with the server's value; for status 1 it compares it with the
                        // caller's value.
                        val isOld = UserContext.currentUser.insider == user.insider
                        // A failed save, or any exception while decrypting or parsing, reports
                        // -1000.
                        if (UserContext.saveUser(user)) {
                            helper.callback?.invoke(1)
                            if (!isOld)
                                helper.callback?.invoke(-998)
                        } else
                            helper.callback?.invoke(-1000)
                    }
                    else -> helper.callback?.invoke(-1)
                }
            } catch (e: Exception) {
                helper.callback?.invoke(-1000)
            }
        }
        // Every loader error collapses to -1, and the code itself is discarded.
        onError = { _, _ ->
            helper.callback?.invoke(-1)
        }
    }
}
