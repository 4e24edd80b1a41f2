/*
 * Lets one activity serve three callback interfaces. Soft-input changes are forwarded to a
 * keyboard method on the activity type picked by mode. A ResultCallback result is treated as a Uri
 * and passed inside an Intent to the profile activity's associatedCropper. Verify-code input
 * drives FindPwd2Activity. Each callback casts the activity to the type it needs, so a handler
 * should only be registered for callbacks matching its activity.
 */
package org.elvanor.more.user

import android.content.Intent
import com.blankj.utilcode.util.KeyboardUtils
import android.net.Uri
import callback.ResultCallback
import codeinput.OnCodeInputListener
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.NetworkUtils
import org.elvanor.arch.R
import org.elvanor.arch.base.BaseActivity

class UserCallbackHandler(
    private val activity: BaseActivity,
    private val mode: Int
) : ResultCallback,
    KeyboardUtils.OnSoftInputChangedListener, OnCodeInputListener {

    companion object {
        const val LOGIN_KEYBOARD_DELAY = 1
        const val FIND_PWD_KEYBOARD_DELAY = 2
    }

    /**
     * The int argument is ignored. Any mode other than 1 or 2 expects a UserModifyPwdActivity.
     */
    override fun onSoftInputChanged(i: Int) {
        when (mode) {
            LOGIN_KEYBOARD_DELAY -> {
                (activity as EmailLoginActivity).showKeyboardDelayed()
            }
            FIND_PWD_KEYBOARD_DELAY -> {
                (activity as FindPwd3Activity).scheduleFocus()
            }
            else -> {
                (activity as UserModifyPwdActivity).adjustForKeyboard()
            }
        }
    }

    override fun onResult(o: Any?) {
        // A null result is ignored, so nothing reaches the cropper. The profile cast still happens
        // first.
        val uri = o as Uri?
        val profileActivity = activity as UserProfileActivity
        uri?.let {
            profileActivity.run {
                associatedCropper.l(
                    Intent().setData(it)
                )
            }
        }
    }

    /** The code view's name for [checkVerifyCode]. */
    fun onCompleted(verifyCode: String) = checkVerifyCode(verifyCode)

    // 接受验证码
    override fun checkVerifyCode(verifyCode: String) {
        val activity1 = activity as FindPwd2Activity
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort(R.string.app_no_internet)
            return
        }
        // After the network check, showNext runs before a CheckVerifyCodeBlock holding the entered
        // code is handed to e.O. When offline, only the toast is shown.
        com.bumptech.glide.c_2.H(activity1).showNext()
        com.bumptech.glide.e.O(
            CheckVerifyCodeBlock(
                activity1, verifyCode
            )
        )
    }
}
