/*
 * Verifies the password-reset code typed on the second recovery screen by configuring a
 * RequestNoResult passed to invoke. The loader encodes the owning activity's email and the typed
 * code, then calls verifyResetCode. onFinish turns the returned status into either a toast or a
 * move to FindPwd3Activity. onError reports a network problem.
 */
package org.elvanor.more.user

import android.os.Bundle
import android.os.Handler
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.c_2
import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils

class CheckVerifyCodeBlock(private val activity: FindPwd2Activity, private val inputCode: String) : Function1<RequestNoResult<StatusModel, StatusModel>, Unit> {
    override fun invoke(requestNoResult: RequestNoResult<StatusModel, StatusModel>) {
        requestNoResult.run {
            // The email and the code both go through rsaEncrypt with the same constant before the
            // request. The plain values are used only in the Bundle on success.
            loader = {
                val email = AppUtils.rsaEncrypt(activity.emailLazy.value, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB")
                val verifyCode = AppUtils.rsaEncrypt(inputCode, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB")
                ApiClient.service.verifyResetCode(email, verifyCode)
            }
            onFinish = {
                when (it.status) {
                    0 -> {
                        ToastUtils.showShort(R.string.user_verification_code_error)
                    }
                    1 -> { // 验证码验证成功，跳转到设置新密码界面
                        val bundle = Bundle()
                        // The next screen receives the plain email and code, not the encrypted
                        // forms sent to the server.
                        bundle.putString("email", activity.emailLazy.value)
                        bundle.putString("verifyCode", inputCode)
                        ActivityUtils.startActivity(bundle, FindPwd3Activity::class.java)
                        // Finishing removes this step, so pressing back on FindPwd3Activity does
                        // not return here.
                        activity.finish()
                    }
                    3 -> { // 验证码已过期
                        ToastUtils.showShort(R.string.user_verification_code_expired)
                    }
                    else -> { // -1 或 其它，错误
                        ToastUtils.showShort(R.string.app_error_occurred)
                    }
                }
                Handler().postDelayed(ActivityUiRunnable(activity, 1), 200)
            }
            // Both error arguments are ignored, and every failure shows the same network message.
            onError = { _, _ ->
                ToastUtils.showShort(R.string.app_wrong_internet)
                c_2.H(activity).showPrevious()
                c_2.T(activity).clear()
            }
        }
    }
}
