/*
 * Configures one save of the recovery email for RecoveryEmailActivity by filling in the hooks of a
 * request. onStart puts the load button into its loading state, and loader calls the API with the
 * encrypted user id and address. onFinish or onError then returns the button to its content state
 * and reports the outcome in a toast.
 */
package org.elvanor.more.user

import api.ApiService
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.R.string
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import app.room.cursor.ViewHelpers

internal class RecoveryEmailRequest(private val activity: RecoveryEmailActivity, private val email: String) :
    (RequestNoResult<StatusModel, StatusModel>) -> Unit {

    override fun invoke(request: RequestNoResult<StatusModel, StatusModel>) {
        request.onStart = {
            val loadButton = ViewHelpers.findLoadButton(activity)
            loadButton.showLoading()
        }


        // User id and address are sent RSA-encrypted
        request.loader = {
            ApiService.instance.setRecoveryEmail(
                AppUtils.rsaEncrypt(UserContext.userId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"),
                AppUtils.rsaEncrypt(email, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB")
            )
        }

        // Only status 1 counts as success; any other status leaves the stored data unchanged.
        request.onFinish = {
            val loadButton = ViewHelpers.findLoadButton(activity)
                if (it.status == 1) {
                    loadButton.showContent()
                    ToastUtils.showShort(string.app_saved)

                    // The address is written to the DAO and to the in-memory user, so the two
                    // agree after a save.
                    UserContext.userDao.updateRecoveryEmail(email)
                    UserContext.currentUser.recoveryEmail = email
                    // Must come before finish(). The activity's finish compares the field with
                    // originalEmail, so once it is updated the screen closes without the unsaved
                    // prompt when the field holds this address.
                    activity.originalEmail = email

                    activity.finish()
                    AppUtils.logEvent("用户辅助邮箱")
                } else {
                    loadButton.showContent()
                    ToastUtils.showShort(string.app_error_occurred)
                }
        }

        // The error code and message are ignored; ?. skips showContent when findLoadButton returns
        // null.
        request.onError = { _: Int, _: String ->
            ToastUtils.showShort(string.app_error_occurred)
            ViewHelpers.findLoadButton(activity)?.showContent()
        }
    }
}
