/*
 * Finish callback: it always clears the loading state first. Status 1 runs the fragment's success
 * handling, then logs an analytics event tagged with the app language. If that handling throws,
 * nothing is logged. Any other status shows a send-failed toast.
 */
package org.elvanor.more

import android.os.Bundle
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.util.AppUtils

internal class SendDataSuccessLambda(
    private val fragment: LeaveMessageFragment
) : (StatusModel) -> Unit {
    override fun invoke(response: StatusModel) {
        fragment.setLoading(false)
        if (response.status == 1) {
            fragment.onSendSuccess()
            val bundle = Bundle()
            bundle.putString("\u8bed\u8a00", AppUtils.getLanguage())
            FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("\u7ed9\u6211\u4eec\u7559\u8a00", bundle)
        } else {
            ToastUtils.showShort(ArchR.string.contact_us_message_send_failed)
        }
    }
}
