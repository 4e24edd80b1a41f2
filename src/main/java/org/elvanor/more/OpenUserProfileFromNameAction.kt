/*
 * Opens the same user profile screen as OpenUserProfileAction, with no extras and no logging.
 */
package org.elvanor.more

import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.more.user.UserProfileActivity

object OpenUserProfileFromNameAction : () -> Unit {
    override fun invoke() {
        ActivityUtils.startActivity(UserProfileActivity::class.java)
    }
}
