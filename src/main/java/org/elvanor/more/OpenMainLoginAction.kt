/*
 * Opens the main login screen when invoked, without logging any event.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.more.user.MainLoginActivity

object OpenMainLoginAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(MainLoginActivity::class.java)
    }
}
