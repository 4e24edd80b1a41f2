/*
 * Shows the second password-recovery step, where the user enters the code sent to the email passed
 * in by the previous screen. initData adjusts the layout and starts a countdown timer. It also
 * attaches three helper objects that each receive this activity: a layout listener, a completion
 * listener and a resend click handler. The timer is created in initData and cancelled in
 * onDestroy.
 */
package org.elvanor.more.user

import android.os.CountDownTimer
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.c_2
import com.bumptech.glide.e
import ui.CodeCountdownTimer
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.R

/**
 * 找回密码 第二步(验证验证码)
 */
class FindPwd2Activity : FullScreenActivity() {
    /**
     * This is lateinit, so the cancel in onDestroy depends on initData having run first.
     */
    lateinit var timer: CountDownTimer
    /**
     * The extra is read on first access only, and a missing extra becomes an empty string rather
     * than null.
     */
    val emailLazy = lazy { intent.getStringExtra("email") ?: "" }

    override fun getLayoutId(): Int {
        return R.layout.activity_find_pwd2
    }

    override fun initViews() {
    }

    override fun initData() {
        // 平板时限制内容宽度
        if (AppUtils.isTablet()) {
            (findViewById<LinearLayout>(R.id.ll_content).layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 0
                width = SizeUtils.dp2px(360f)
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            }
        }

        // 初始化标题
        e.B(this).setTitle(resources.getString(org.elvanor.arch.R.string.user_find_pwd))

        // 等待时间
        timer = CodeCountdownTimer(this).start()

        // 添加布局监听器
        c_2.H(this).viewTreeObserver.addOnGlobalLayoutListener(FindPwd2LayoutListener(this))

        // 添加监听器用于完成回调
        c_2.T(this).setOnCompletedListener(UserCallbackHandler(this, 0))

        // 重新获取验证码
        findViewById<TextView>(R.id.tv_get_again).setOnClickListener(EmailLoginClickListener(this, 3))
    }

    companion object {
        const val defaultStatus = 0
    }

    /**
     * The countdown is cancelled before super.onDestroy, so it stops once the screen is destroyed.
     */
    override fun onDestroy() {
        timer.cancel()
        super.onDestroy()
    }
}
