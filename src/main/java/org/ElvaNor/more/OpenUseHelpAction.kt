package org.elvanor.more

import com.blankj.utilcode.util.d0_2

/**
 * Opens the using-help screen. This action logs no event.
 */
object OpenUseHelpAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(UseHelpActivity::class.java)
    }
}
