/*
 * Sets up a user request that looks up the email linked to a user id. The loader encrypts the id
 * with a fixed key string and asks ApiService for the forgot-password email. On success the
 * returned email is decoded and FindPwd1Activity is opened with it. On error a toast is shown.
 * Both outcomes re-enable the activity's find-password view.
 */
package org.elvanor.more.user

import android.os.Bundle
import api.ApiService
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.R
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.model.EmailModel
import org.elvanor.arch.api.util.UserRequest
import org.elvanor.arch.util.AppUtils
import views.getFindPasswordView

internal class CheckEmailRequest(val userId: String, private val activity: EmailLoginActivity) :
    (UserRequest<EmailModel, BaseModel<EmailModel>>) -> Unit {

    override fun invoke(request: UserRequest<EmailModel, BaseModel<EmailModel>>) {

        request.loader = {
            val sign = AppUtils.encrypt(
                userId,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
            )
            ApiService.instance.getForgotPasswordEmail(sign)
        }
        // The find-password view is re-enabled only after the next activity has been started.
        request.onFinish = {
            val id = it.email
            val fId = AppUtils.decodeEmail(id)
            val bundle = Bundle().apply {
                // The decoded address goes to FindPwd1Activity under the key "email".
                putString("email", fId)
            }
            ActivityUtils.startActivity(bundle, FindPwd1Activity::class.java)
            activity.getFindPasswordView().isEnabled = true

        }
        request.onError = { code, _ ->
            activity.getFindPasswordView().isEnabled = true
            when (code) {
                // Code 0 shows the no-account message, while -1 and every other code show the
                // generic error message.
                0 -> ToastUtils.showShort(R.string.user_no_account)
                -1 -> ToastUtils.showShort(R.string.app_error_occurred)
                else -> ToastUtils.showShort(R.string.app_error_occurred)
            }
        }
    }

}
