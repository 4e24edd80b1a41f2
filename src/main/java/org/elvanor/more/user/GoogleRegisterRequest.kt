/*
 * Registers a Google sign-in by sending the RSA-encrypted JSON user object and device sequence to
 * registerGoogle. The decrypted reply supplies the User, which is then filled from the
 * GoogleSignInAccount: userId becomes email, the names come from givenName and familyName, and the
 * avatar comes from photoUrl. The result is saved with status 1 and accountType 2. The helper
 * callback then gets 1, plus -998 for a changed insider, or -1000 when saving or filling fails.
 * Error -2 logs out, and other codes pass through unchanged.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.GsonUtils
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.User
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.util.decrypt
import org.elvanor.arch.util.encryptRsa
import org.elvanor.more.db.UserContext
import org.json.JSONObject

internal class GoogleRegisterRequest constructor(
    private val userObj: JSONObject,
    private val helper: LogoutHelper,
    private val email: String,
    private val account: GoogleSignInAccount
) : (UserRequest<String, BaseModel<String>>) -> Unit {

    override fun invoke(use: UserRequest<String, BaseModel<String>>) = use.run {
        loader = suspend {
            ApiService.instance.registerGoogle(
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
        // Decryption, parsing and the isOld check run before the try. isOld compares the insider
        // stored before saveUser with the server's value.
        onFinish = { data ->
            val user = GsonUtils.fromJson<User>(decrypt(data), User::class.java)
            val isOld = UserContext.currentUser.insider == user.insider
            try {
                user.userId = email
                if ((user.avatar?.isNotEmpty() == true) && !user.avatar.startsWith("http", true))
                    user.avatar = "https://appserver.example${user.avatar}"
                user.status = 1
                user.accountType = 2
                // GoogleSignInAccount may return null for givenName and familyName, and they are
                // assigned as returned.
                user.firstName = account.givenName
                user.lastName = account.familyName
                // This overwrites the avatar set just above. For example, a server avatar "/a.png"
                // is first prefixed and then replaced by the account's photo URL, or by an empty
                // string when there is no photo.
                user.avatar = account.photoUrl?.toString() ?: ""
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
        // -2 is the only code remapped. Every other code, such as -1, reaches the callback
        // unchanged.
        onError = { code, _ ->
            when (code) {
                -2 -> LogoutHelper.logout(helper)
                else -> helper.callback?.invoke(code)
            }
        }
    }
}
