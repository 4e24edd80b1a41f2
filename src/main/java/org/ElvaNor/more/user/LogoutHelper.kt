package org.elvanor.more.user

import org.elvanor.more.db.UserContext

class LogoutHelper {
    var callback: ((code :Int)->Any?)? = null

    fun logout() {
        // Status 3 becomes -2 and any other non-negative status becomes -1. Negative statuses are
        // left as they are.
        if (UserContext.currentUser.status == 3) {
            UserContext.changeStatus(-2)
        } else if (UserContext.currentUser.status >= 0) {
            UserContext.changeStatus(-1)
        }

        // -998 is reported only when insider data was cleared, and always before -2.
        if (UserContext.isInsider) {
            val dao = UserContext.getUserDao()
            dao.clearInsider(UserContext.currentUser.userId)
            UserContext.currentUser.insider = ""
            callback?.invoke(-998)
        }

        callback?.invoke(-2)

        UserContext.revokeSocialLogin()
    }
}
