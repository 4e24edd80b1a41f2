package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.more.user.UserProfileActivity

/**
 * Opens the profile screen. This action logs no event.
 */
object OpenUserProfileAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(UserProfileActivity::class.java)
    }
}
