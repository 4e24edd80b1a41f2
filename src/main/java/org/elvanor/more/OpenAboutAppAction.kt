/*
 * Drawer action that opens the about-app screen when invoked.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
object OpenAboutAppAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(AboutAppActivity::class.java)
    }
}
