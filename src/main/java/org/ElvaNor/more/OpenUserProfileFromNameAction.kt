package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.more.user.UserProfileActivity

/**
 * Opens the same screen as OpenUserProfileAction, with the same behaviour.
 */
object OpenUserProfileFromNameAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(UserProfileActivity::class.java)
    }
}
