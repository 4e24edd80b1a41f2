package org.elvanor.more.user

import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.ToastUtils
import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.RequestNoResult
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext

/** The decompiler's name of the password change request that the modify-password screen starts. */
internal typealias `UserModifyPwdActivity$initView$6$1` = ModifyPwdRequest

/**
 * Changes the password from [oldPwd] to [newPwd] (both sent as MD5), as the screen's load button
 * does: on success the new password is stored and the screen closes.
 */
class ModifyPwdRequest(private val oldPwd: String, private val newPwd: String, private val activity: UserModifyPwdActivity) :
    Function1<RequestNoResult<StatusModel, StatusModel>, Unit> {
    override fun invoke(requestNoResult: RequestNoResult<StatusModel, StatusModel>) {
        requestNoResult.run {
            loader = {
                ApiClient.getService().resetPassword(
                    AppUtils.encrypt(UserContext.getUid(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"),
                    EncryptUtils.encryptMD5ToString(oldPwd).lowercase(), EncryptUtils.encryptMD5ToString(newPwd).lowercase())
            }
            onFinish = {
                activity.findLoadButton().showContent()
                when (it.status) {
                    1 -> {
                        ToastUtils.showShort(R.string.user_modify_pwd_success)
                        val encryptedPwd = AppUtils.encrypt(newPwd, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPBgJVFl2nPLEckYpFb5VkOWgcBMOFC7jBeJR6QieSrKZlnf656/YTlQcRsgF3/XoVNca4uOxz3Vbqz3lAYPm4KwOR6zgHjvi8SxwDsvyjKwJwe9WZNwaLd9RmHejx1Rx3Ap9Y6gjNjGS5ubVjtb4JUr7bW/mvNZufDK6LhA2whQIDAQAB")
                        UserContext.userDao.updatePwd(encryptedPwd)
                        UserContext.currentUser.pwd = encryptedPwd
                        activity.finish()
                        AppUtils.logEvent("用户修改密码")
                    }
                    0 -> ToastUtils.showShort(R.string.user_pwd_error)
                    else -> ToastUtils.showShort(R.string.app_error_occurred)
                }
            }
            onError = { _, _ ->
                activity.findLoadButton().showContent()
                ToastUtils.showShort(R.string.app_wrong_internet)
            }
        }
    }
}
