/*
 * Asks the server to send a fresh reset code to the email held by FindPwd2Activity, encrypting
 * that email first. On success it restarts the activity's shared countdown timer, and on a failure
 * status or network error it shows a toast. This block must only run after the activity's initData
 * has assigned the timer.
 */
package org.elvanor.more.user

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.c_2
import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils

/**
 * Asks the server to resend the reset code to the same email.
 */
class GetVerifyCodeBlock(private val activity: FindPwd2Activity) : Function1<RequestNoResult<StatusModel, StatusModel>, Unit> {
    override fun invoke(requestNoResult: RequestNoResult<StatusModel, StatusModel>) {
        requestNoResult.run {
            loader = {
                val email = AppUtils.rsaEncrypt(activity.emailLazy.value, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB")
                ApiClient.service.sendResetCode(email)
            }
            // Any status not matched below, such as 3, falls through with no toast and no change
            // to the timer.
            onFinish = {
                c_2.H(activity).showPrevious()
                when (it.status) {
                    0 -> {
                        ToastUtils.showShort(R.string.app_error_occurred)
                    }
                    // Reading the lateinit timer here throws if initData has not run yet.
                    1 -> {
                        // Cancelling before start restarts the countdown from its full length.
                        activity.timer.cancel()
                        activity.timer.start()
                    }
                    -1 -> { // 错误
                        ToastUtils.showShort(R.string.app_error_occurred)
                    }
                }
            }
            // A network failure gets its own toast, distinct from the status-based errors, and
            // leaves the countdown running.
            onError = { _, _ ->
                c_2.H(activity).showPrevious()
                ToastUtils.showShort(R.string.app_wrong_internet)
            }
        }
    }
}
