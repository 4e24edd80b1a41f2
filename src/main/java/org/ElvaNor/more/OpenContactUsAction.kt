package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils

/**
 * Opens the contact screen and then logs the side-menu event.
 */
object OpenContactUsAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(ContactUsActivity::class.java)
        AppUtils.logEvent("侧边栏联系我们", null)
    }
}
