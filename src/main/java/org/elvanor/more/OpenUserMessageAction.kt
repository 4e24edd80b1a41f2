/*
 * Opens the user message screen, then logs a fixed event name with no parameters.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.util.AppUtils

object OpenUserMessageAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(UserMessageActivity::class.java)
        AppUtils.logEvent("侧边栏我的消息", null)
    }
}
