/*
 * Opens the feedback screen, then logs a fixed event name with no parameters.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.util.AppUtils

object OpenFeedbackAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(FeedbackActivity::class.java)
        AppUtils.logEvent("侧边栏意见反馈", null)
    }
}
