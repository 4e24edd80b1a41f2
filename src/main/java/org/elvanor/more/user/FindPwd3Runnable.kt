/*
 * Runs a deferred UI step for FindPwd3Activity, picked by mode. FIND_PWD_FOCUS turns hint
 * animation back on for both password input layouts. Any other mode offsets the view returned by
 * e.B by comparing the confirm-password field's bottom edge on screen with a baseline kept in the
 * activity's savedState. That baseline is captured on the first run that finds savedState at 0 and
 * reused afterwards.
 */
package org.elvanor.more.user

import findpwd.ActivityViews

class FindPwd3Runnable(
    private val activity: FindPwd3Activity,
    private val mode: Int
) : Runnable {
    companion object {
        const val FIND_PWD_FOCUS = 0
    }

    override fun run() {
        when (mode) {
            FIND_PWD_FOCUS -> {
                ActivityViews.pwdInputLayout(activity)
                    .setHintAnimationEnabled(true) // 这里回复 TextInputLayout 的动画设置

                ActivityViews.confirmPwdInputLayout(activity)
                    .setHintAnimationEnabled(true) // 这里回复 TextInputLayout 的动画设置

            }
            else -> {
                val emailLoginActivity = activity
                val position = IntArray(2)
                // If confirmPwdEditText returns null, position stays [0, 0] and the height term is
                // 0, so the measured bottom edge is 0.
                ActivityViews.confirmPwdEditText(emailLoginActivity)?.getLocationOnScreen(position)

                if (emailLoginActivity.savedState == 0) {
                    emailLoginActivity.savedState =
                        position[1] + (ActivityViews.confirmPwdEditText(emailLoginActivity)?.height ?: 0)
                }
                val passwordViewHeight = (position[1] +
                        (ActivityViews.confirmPwdEditText(emailLoginActivity)?.height ?: 0))

                // 判断 key board 是否隐藏，隐藏则覆位
                if (ActivityViews.confirmPwdEditText(emailLoginActivity)?.hasFocus() == true
                    && emailLoginActivity.savedState > passwordViewHeight
                ) {
                    com.bumptech.glide.e.B(
                        emailLoginActivity
                    )?.apply { translationY = (emailLoginActivity.savedState - passwordViewHeight).toFloat() }
                } else {
                    com.bumptech.glide.e.B(
                        emailLoginActivity
                    )?.apply { translationY = 0f }
                }
            }
        }
    }
}
