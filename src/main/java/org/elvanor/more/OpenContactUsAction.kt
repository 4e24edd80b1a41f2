/*
 * Opens the contact-us screen, then logs a fixed event name with no parameters.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.util.AppUtils

object OpenContactUsAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(ContactUsActivity::class.java)
        AppUtils.logEvent("侧边栏联系我们", null)
    }
}
