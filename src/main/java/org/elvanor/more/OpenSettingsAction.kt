/*
 * Opens the settings screen when invoked, and logs nothing.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
object OpenSettingsAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(SettingsActivity::class.java)
    }
}
