package org.elvanor.audio.AudioRoom

import androidx.drawerlayout.widget.DrawerLayout
import org.elvanor.more.MoreHelper
import userstate.UserStateListener

/**
 * The drawer's account area follows the user: it is filled again on every change; a changed
 * account (a login) then runs [loginAction], a logout [resultAction].
 */
class AuthStatusObserver(
    private val helper: MoreHelper,
    private val drawerLayout: DrawerLayout,
    private val resultAction: () -> Unit,
    private val loginAction: () -> Unit
) : UserStateListener {
    override fun onUserInfoChanged() {
        helper.loadProfile(drawerLayout)
        loginAction()
    }

    override fun onInsiderRevoked() {
        helper.loadProfile(drawerLayout)
    }

    override fun onLogout() {
        helper.loadProfile(drawerLayout)
        resultAction()
    }
}
