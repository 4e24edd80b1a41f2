package org.elvanor.more.db

import android.text.TextUtils
import com.blankj.utilcode.util.Utils.getApp
import org.elvanor.more.entity.UserAllowSync

object UserRepository {

    private val userAllowSyncDaoLazy = lazy { UserDb.get(getApp()).userAllowSyncDao() }
    private val userDaoLazy = lazy { UserDb.get(getApp()).userDao() }

    val userStatusLDLazy = lazy { userDaoLazy.value.userStatusLiveData() }

    fun isSyncAllowed(): Boolean {
        // Logged-out users may always sync; a logged-in user without a userId never may.
        if (!UserContext.getInstance().isLogin) return true
        val userId = UserContext.userId()
        if (TextUtils.isEmpty(userId)) return false
        val allowSync = userAllowSyncDaoLazy.value.getAllowSync(userId)
        // Allowed only when the stored flag is 1
        return allowSync == 1
    }

    fun setSyncAllowed(allowSync: Boolean) {
        // Without a userId the choice is not saved.
        if (TextUtils.isEmpty(UserContext.userId())) {
            return
        }
        val userAllowSync = UserAllowSync(UserContext.userId(), allowSync)
        userAllowSyncDaoLazy.value.saveAllowSync(userAllowSync)
    }

}
