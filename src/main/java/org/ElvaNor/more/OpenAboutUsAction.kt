package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils

/**
 * Opens the about-us screen and then logs the side-menu event.
 */
object OpenAboutUsAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(AboutUsActivity::class.java)
        AppUtils.logEvent("侧边栏关于我们", null)
    }
}
