package org.elvanor.more

import android.os.Bundle
import api.ApiService
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils

/**
 * Sends the feedback screen's message of the given type under the user's key; as the screen's
 * own send, status 1 clears the draft and counts the send, anything else shows the failure.
 */
internal class FeedbackSendRunnable(
    private val content: String,
    private val type: Int,
    private val userKey: String,
    private val activity: FeedbackActivity
) : (RequestNoResult<StatusModel, StatusModel>) -> Unit {
    override fun invoke(request: RequestNoResult<StatusModel, StatusModel>) {
        request.loader = { ApiService.instance.sendFeedback(content, type, userKey, "android") }
        request.onFinish = {
            activity.showLoading(true)
            if (it.status == 1) {
                activity.onSendSuccess()
                val bundle = Bundle()
                bundle.putString("语言", AppUtils.getLanguage())
                FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("意见反馈", bundle)
            } else {
                ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_message_send_failed)
            }
        }
        request.onError = { _, _ ->
            activity.showLoading(true)
            ToastUtils.showShort(org.elvanor.arch.R.string.app_wrong_internet)
        }
    }
}
