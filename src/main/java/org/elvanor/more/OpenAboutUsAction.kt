/*
 * Opens the about-us screen, then logs a fixed event name with no parameters.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.util.AppUtils

object OpenAboutUsAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(AboutUsActivity::class.java)
        AppUtils.logEvent("侧边栏关于我们", null)
    }
}
