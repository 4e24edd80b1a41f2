/*
 * Runs one deferred UI adjustment on a login or profile activity, picked by the mode given at
 * construction. The activity is cast to the concrete type that mode expects, so a mode paired with
 * the wrong activity throws ClassCastException when run executes. The email-login branch compares
 * the password field's current bottom edge on screen with a baseline stored in the activity's
 * orientationState, then shifts or resets the toolbar. The main-login branch tints the window's
 * root background. The remaining branches turn hint animation back on for text input layouts.
 */
package org.elvanor.more.user

import android.graphics.PorterDuff
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.more.R
import userviews.passwordEditText
import app.helper2.AppHelper

/**
 * Holds no state beyond the activity and mode. Any mode value other than the four constants falls
 * to the else branch, which expects a UserProfileActivity.
 */
class ActivityUiRunnable (
        private val activity: BaseActivity,
    private val mode: Int
) : Runnable {
    companion object {
        const val EMAIL_LOGIN = 0
        const val FIND_PWD_INIT = 1
        const val MAIN_LOGIN = 2
        const val RECOVERY_FOCUS = 3
    }

    override fun run() {
        when (mode) {
            EMAIL_LOGIN -> {
                val emailLoginActivity = activity as EmailLoginActivity
                val position = IntArray(2)
                emailLoginActivity.passwordEditText
                    ?.getLocationOnScreen(position)

                // The first run that finds orientationState at 0 records the field's bottom edge
                // as the baseline. Later runs compare against that stored value, so it only
                // changes again if something resets it to 0.
                if (emailLoginActivity.orientationState == 0) {
                    emailLoginActivity.orientationState =
                        position[1] + (
                                emailLoginActivity
                                    .passwordEditText?.height ?: 0
                                )
                }
                // Bottom edge in screen pixels is top y plus height. If the field is null, height
                // counts as 0 and position stays [0, 0], so the result is 0.
                val passwordViewHeight = position[1] +
                        (emailLoginActivity
                            .passwordEditText?.height ?: 0)

                // 判断 key board 是否隐藏，隐藏则覆位
                if (emailLoginActivity
                        .passwordEditText?.hasFocus() == true &&
                    emailLoginActivity
                        .orientationState > passwordViewHeight
                ) {
                    // Example: a baseline of 1500 and a current bottom of 1100, with the field
                    // focused, give a toolbar translationY of 400. If the field lacks focus or its
                    // bottom is at or below the baseline, the offset goes back to 0.
                    AppHelper.getToolbar(
                        emailLoginActivity
                    )
                        ?.translationY =
                        (
                                emailLoginActivity
                                .orientationState - passwordViewHeight)
                            .toFloat()
                } else {
                    AppHelper.getToolbar(
                        emailLoginActivity
                    )
                        ?.translationY = 0f
                }
            }
            FIND_PWD_INIT -> {
                val findPwd2Activity = activity as FindPwd2Activity
                // Calls showPrevious on the result of H and clearInput on the result of T. Each
                // call is skipped if its result is null.
                com.bumptech.glide.c_2.H(findPwd2Activity)?.showPrevious()
                com.bumptech.glide.c_2.T(findPwd2Activity)?.clearInput()
            }
            MAIN_LOGIN -> {
                val mainLoginActivity: MainLoginActivity =
                    activity as MainLoginActivity
                val content = mainLoginActivity.findViewById<FrameLayout>(android.R.id.content)
                val rootView: View = content.rootView
                // Skipped when the root has no background. mutate is called before setColorFilter
                // so the filter lands on this drawable's own state. SRC_IN replaces its colours
                // with background1 while keeping its alpha.
                if (rootView.background != null) {
                    rootView.background.mutate().setColorFilter(
                        ContextCompat.getColor(
                            mainLoginActivity,
                            ArchR.color.background1
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            RECOVERY_FOCUS -> {
                (activity as RecoveryEmailActivity)
                    .findViewById<ExpandTextInputLayout>(R.id.til_email)
                    .apply {
                        isHintAnimationEnabled = true
                    }
            }
            else -> {
                (activity as UserProfileActivity).apply {
                    // Reached for every mode other than the four constants. It re-enables hint
                    // animation on the five profile input layouts, one at a time.
                    findViewById<ExpandTextInputLayout>(R.id.til_first_name)
                        .apply {
                            isHintAnimationEnabled = true
                        }
                    findViewById<ExpandTextInputLayout>(R.id.til_last_name)
                        .apply {
                            isHintAnimationEnabled = true
                        }
                    findViewById<ExpandTextInputLayout>(R.id.til_country)
                        .apply {
                            isHintAnimationEnabled = true
                        }
                    findViewById<ExpandTextInputLayout>(R.id.til_signature)
                        .apply {
                            isHintAnimationEnabled = true
                        }
                    findViewById<ExpandTextInputLayout>(R.id.til_user_url)
                        .apply {
                            isHintAnimationEnabled = true
                        }
                }
            }
        }
    }
}
