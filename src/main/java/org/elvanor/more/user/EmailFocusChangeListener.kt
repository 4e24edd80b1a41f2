/*
 * Reacts to focus changes for EmailLoginActivity. Gaining focus clears the password error and asks
 * the activity to show the keyboard after a delay. Losing focus resets the toolbar offset when the
 * email field now has focus, then checks the password length, flagging and shaking the password
 * layout when the text has 1 to 5 characters.
 */
package org.elvanor.more.user

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import org.elvanor.arch.R
import userviews.emailEditText
import userviews.passwordEditText
import userviews.passwordInputLayout
import app.helper2.AppHelper

class EmailFocusChangeListener(
    private val activity: EmailLoginActivity
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        v: View,
        hasFocus: Boolean
    ) {
        if (hasFocus) {
            activity.passwordInputLayout.error = ""
            activity.showKeyboardDelayed()
        } else {
            if (activity.emailEditText.hasFocus()) {
                AppHelper.getToolbar(activity).translationY = 0f
            }
            // 判断 password 输入合法性
            val passwordStr: String =
                activity.passwordEditText.text?.toString() ?: ""
            // Empty text is never flagged. For example, "abc" (3 characters) sets
            // user_pwd_too_less and shakes the layout, while "abcdef" does not.
            if (passwordStr.isNotEmpty()) {
                if (passwordStr.length < 6) {
                    activity.passwordInputLayout.error =
                        activity.getString(R.string.user_pwd_too_less)
                    // 左右抖动提示
                    val animation: Animation = TranslateAnimation(0f, 10f, 0f, 0f)
                    // The cycle interpolator swings the 10-pixel horizontal offset back and forth
                    // three times within the 600 ms.
                    animation.interpolator = CycleInterpolator(3f)
                    animation.duration = 600L
                    activity.passwordInputLayout
                        .startAnimation(animation)
                }
            }
        }
    }
}
