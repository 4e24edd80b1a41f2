/*
 * First step of a password reset. The screen shows the email passed in its intent and attaches a
 * click listener to the load button. The companion builds a request configuration: its loader
 * sends the email, run through AppUtils.encrypt with a fixed key string, to sendResetCode.
 * onFinish and onError then react to the result, and both call setInvisible on the load button. On
 * status 1 it opens FindPwd2Activity with the same email and closes this screen.
 */
package org.elvanor.more.user

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import api.ApiService
import carbon.widget.LinearLayout
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import loadbutton.getLoadButtonOther
import org.elvanor.arch.R.string
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.requestNoResult
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.view.DialogToolbar
import org.elvanor.more.R

class FindPwd1Activity : FullScreenActivity() {

    companion object {
        const val DEFAULT_CODE = 0

        /** The reset code request for [email], as the send button makes it: on success the next step opens. */
        fun FindPwd1LoadEmail(email: String, activity: FindPwd1Activity): org.elvanor.arch.api.util.RequestNoResult<StatusModel, StatusModel>.() -> Unit = {
            loader = {
                ApiService.instance.sendResetCode(
                    AppUtils.encrypt(
                        email,
                        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                    )
                )
            }
            onFinish = {
                when (it.status) {
                    // Statuses 0 and -1 show the same generic error toast. Any other status except
                    // 1 shows nothing, but the button is still reset below.
                    0 -> ToastUtils.showShort(string.app_error_occurred)
                    -1 -> ToastUtils.showShort(string.app_error_occurred)
                    1 -> {
                        ActivityUtils.startActivity(
                            Bundle().apply {
                                // The plain email, not the encrypted one, goes to the next screen
                                // under the "email" key.
                                putString("email", email)
                            },
                            FindPwd2Activity::class.java
                        )
                        // Finishing removes this step from the back stack, so going back from the
                        // next screen does not return here.
                        activity.finish()
                    }
                }
                activity.getLoadButtonOther().setInvisible()
            }
            onError = { _, _ ->
                ToastUtils.showShort(string.app_wrong_internet)
                activity.getLoadButtonOther().setInvisible()
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_find_pwd1

    override fun initViews() {}

    override fun initView() {
        // Tablet layout: show the divider and give the content a fixed width without top margin
        if (AppUtils.isTablet()) {
            d0_2.E(findViewById<View>(R.id.divider), true)
            (findViewById<LinearLayout>(R.id.ll_content).layoutParams as ConstraintLayout.LayoutParams).apply {
                topMargin = 0
                // The content is 360dp wide plus its horizontal padding. For example, at a density
                // of 2 with 16px padding on each side: 720 + 16 + 16 = 752px.
                width = SizeUtils.dp2px(360f) + findViewById<LinearLayout>(R.id.ll_content).paddingRight +
                    findViewById<LinearLayout>(R.id.ll_content).paddingLeft
                bottomToBottom = ConstraintSet.PARENT_ID
            }
        }
        val toolbar: DialogToolbar = com.bumptech.glide.e.B(this)
        toolbar.setTitle(getString(string.user_find_pwd))
        // A missing extra becomes an empty string, so the label and the listener still get a
        // non-null value.
        val email = intent.getStringExtra("email") ?: ""
        findViewById<TextView>(R.id.tv_bind_email).text = email
        // The listener gets this activity and the same email that is shown on screen.
        getLoadButtonOther().setOnClickListener(FindPwd1ClickListener(this, email))
    }
}
