package org.elvanor.more

import com.blankj.utilcode.util.d0_2
import org.elvanor.more.user.MainLoginActivity

/**
 * This stateless object is the shared login callback with no per-call state.
 */
object OpenMainLoginAction : () -> Unit {
    override fun invoke() {
        d0_2.C0(MainLoginActivity::class.java)
    }
}
