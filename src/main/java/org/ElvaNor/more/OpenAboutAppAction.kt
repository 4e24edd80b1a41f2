package org.elvanor.more

import com.blankj.utilcode.util.d0_2

/**
 * Opens the about-app screen. This action logs no event.
 */
object OpenAboutAppAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(AboutAppActivity::class.java)
    }
}
