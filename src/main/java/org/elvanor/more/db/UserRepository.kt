package org.elvanor.more.db

import android.text.TextUtils
import androidx.lifecycle.LiveData
import com.blankj.utilcode.util.Utils.getApp
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.entity.UserAllowSync

object UserRepository {

    private val userAllowSyncDaoLazy = lazy { UserDb.get(getApp()).userAllowSyncDao() }
    private val userDaoLazy = lazy { UserDb.get(getApp()).userDao() }

    val userStatusLDLazy = lazy { userDaoLazy.value.userStatusLiveData() }

    /** The stored account's status, as it changes. */
    val userStatusLiveData: LiveData<org.elvanor.more.entity.UserStatus> get() = userStatusLDLazy.value

    /** Reads as isAllowSync(); writing stores the choice for the current user. */
    var allowSync: Boolean
        get() = isAllowSync()
        set(value) = setSyncAllowed(value)

    /**
     * True whenever consent is not required. Otherwise true only when the current user has a
     * stored allow_sync of 1. No user, no row, or any other value gives false.
     */
    fun isAllowSync(): Boolean {
        if (!AppUtils.isSyncConsentRequired()) {
            return true
        }
        val userId = UserContext.userId
        if (TextUtils.isEmpty(userId)) {
            return false
        }
        return userAllowSyncDaoLazy.value.getAllowSync(userId) == 1
    }

    /** The sync dialog's confirm button (DialogActionListener kind 4). */
    fun setConfirmed(confirmed: Boolean) = setSyncAllowed(confirmed)

    fun isSyncAllowed(): Boolean {
        // Logged-out users may always sync; a logged-in user without a userId never may.
        if (!AppUtils.isLoggedIn()) return true
        val userId = UserContext.userId
        if (TextUtils.isEmpty(userId)) return false
        val allowSync = userAllowSyncDaoLazy.value.getAllowSync(userId)
        // Allowed only when the stored flag is 1
        return allowSync == 1
    }

    fun setSyncAllowed(allowSync: Boolean) {
        // Without a userId the choice is not saved.
        if (TextUtils.isEmpty(UserContext.userId)) {
            return
        }
        val userAllowSync = UserAllowSync(UserContext.userId, allowSync)
        userAllowSyncDaoLazy.value.saveAllowSync(userAllowSync)
    }

}

/** Whether the current user lets the app sync their data. */
fun allowSync(): Boolean = UserRepository.allowSync
