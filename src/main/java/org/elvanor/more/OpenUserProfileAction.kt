/*
 * Opens the user profile screen when invoked, with no extras and no logging.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.more.user.UserProfileActivity

object OpenUserProfileAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(UserProfileActivity::class.java)
    }
}
