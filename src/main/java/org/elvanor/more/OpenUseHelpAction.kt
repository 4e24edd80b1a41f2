/*
 * Opens the usage-help screen when invoked, and logs nothing.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
object OpenUseHelpAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(UseHelpActivity::class.java)
    }
}
