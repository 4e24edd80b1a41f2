package org.elvanor.more.user

import com.blankj.utilcode.util.ToastUtils
import dialog.LoadingDialog
import org.elvanor.arch.R
import org.elvanor.plan.util.PlanSyncManager

/**
 * The account requests' result codes, as UserHelper takes them: -2 is a logout, -998 a revoked
 * insider access; 1, 0, -900 and -901 end a login well, the other codes end it in failure.
 */
class LogoutCallback(private val helper: UserHelper) : (Int) -> Any? {
    override fun invoke(code: Int): Any? {
        helper.syncing = false
        when (code) {
            -2 -> helper.notifyUserStateChanged()
            -998 -> UserHelper.observers.keys.forEach { it.listener?.onInsiderRevoked() }
            1, 0, -900, -901 -> {
                // A sign-in the user made (not the silent one at start) first fetches the account's plans.
                if (code == 1 && helper.view != null) PlanSyncManager.requestSyncPlan(syncAfterLogin = true)
                UserHelper.observers.keys.forEach { it.listener?.onUserInfoChanged() }
                helper.view?.onLoginSuccess()
            }
            else -> helper.view?.onLoginFailure()
        }
        return null
    }
}

/** Ends an account deletion: the loading dialog closes, and a deleted account is logged out. */
class DeleteAccountNoticeCallback(private val loading: LoadingDialog, private val helper: UserHelper) :
    (Boolean) -> Unit {
    override fun invoke(deleted: Boolean) {
        loading.dismiss()
        if (deleted) {
            helper.clearLocalData()
            helper.repository.logout()
        } else {
            ToastUtils.showShort(R.string.app_wrong_internet)
        }
    }
}

/** Runs once the data is uploaded before a logout: the account's data leaves this device. */
class LogoutNoticeCallback(private val helper: UserHelper) : () -> Unit {
    override fun invoke() {
        helper.clearLocalData()
        helper.repository.logout()
    }
}
