package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils

/**
 * Opens the feedback screen and then logs the side-menu event.
 */
object OpenFeedbackAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(FeedbackActivity::class.java)
        AppUtils.logEvent("侧边栏意见反馈", null)
    }
}
