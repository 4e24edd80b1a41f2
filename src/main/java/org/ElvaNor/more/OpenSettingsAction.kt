package org.elvanor.more

import com.blankj.utilcode.util.d0_2

/**
 * Opens the settings screen. This action logs no event.
 */
object OpenSettingsAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(SettingsActivity::class.java)
    }
}
