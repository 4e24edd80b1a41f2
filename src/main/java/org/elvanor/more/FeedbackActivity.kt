/*
 * Runs a feedback screen where the user types a message, picks a suggestion or bug type, and sends
 * both to the server. initView restores the draft saved in FeedbackPrefs, and onDestroy writes it
 * back, so the two must keep the same type mapping. Tapping send leads to sendData, which shows
 * the loading dialog and issues the request. The reply reaches onSuccess or onError. A status of 1
 * leads to onSendSuccess, which records the send time and count and then clears the field.
 */
package org.elvanor.more

import android.os.Bundle
import android.text.method.LinkMovementMethod
import api.ApiService
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.firebase.analytics.FirebaseAnalytics
import dialog.LoadingDialog
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.api.util.requestNoResult
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.getLanguage
import org.elvanor.arch.util.isMessageLengthLimited
import org.elvanor.arch.util.isPad
import org.elvanor.arch.util.isPrivacyPromptRequired
import org.elvanor.arch.util.setTouchListenerRecursive
import org.elvanor.arch.util.setupRadioGroupClicks
import org.elvanor.more.util.spanWithChecker
import ru.ldralighieri.corbind.widget.textChanges
import kotlin.coroutines.CoroutineContext

class FeedbackActivity : BaseActivity(), CoroutineScope {

    /**
     * The text-change flow is launched with launchIn(this), so it runs on this MainScope and stops
     * when onDestroy calls cancel().
     */
    val scope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Assigned in initView, so showLoading must not run before initView or it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: LoadingDialog

    val feedbackPrefs = FeedbackPrefs()

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initData() {

    }

    companion object {
        const val DEFAULT_INT = 0
    }

    override fun initView() {
        // On a pad, the send button gets a fixed width of 360 dp, converted to pixels for the
        // screen density.
        if (isPad()) {
            btn_send.layoutParams.apply {
                width = SizeUtils.dp2px(360f)
            }
        }

        // 设置Toolbar的返回按钮
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The user cannot dismiss the dialog; its cancel callback is set to finish the activity.
        progressDialog = LoadingDialog(this).apply {
            this.isCancelable = false
            this.setOnCancel {
                finish()
            }
        }

        rg_feedback_type.setupRadioGroupClicks()

        // Restore the unsent message, cut to 500 characters where the length is limited
        var feedback = feedbackPrefs.feedbackMessage
        // The draft is restored only if something is left after trimming spaces and control
        // characters, so a saved "  " leaves the field empty.
        if (feedback.trim { it <= ' ' }.length > 0) {
            if (isMessageLengthLimited() && feedback.length > 500) {
                feedback = feedback.substring(0, 500)
            }
            et_message.setText(feedback)
            // The cursor goes to the trimmed length, not the full length, so for "hi  " it lands
            // at index 2, before the trailing spaces.
            et_message.setSelection(feedback.trim { it <= ' ' }.length)
        }

        // A stored 1 checks suggestion, and any other stored value checks bug.
        if (feedbackPrefs.feedbackType == 1) {
            rg_feedback_type.check(R.id.rb_suggestion)
        } else {
            rg_feedback_type.check(R.id.rb_bug)
        }

        if (isPrivacyPromptRequired()) {
            tv_agree_privacy.text = spanWithChecker(
                this, org.elvanor.arch.R.string.privacy_submit_privacy_prompt,
                org.elvanor.arch.R.string.privacy_submit_privacy
            )
            tv_agree_privacy.movementMethod = LinkMovementMethod.getInstance()
        } else {
            d0_2.E(tv_agree_privacy, true)
        }

        setTouchListenerRecursive(this, rootView)

        // The send button is only enabled while the message has non-blank text
        d0_2.i0(btn_send, et_message.text.trim().isNotEmpty(), 0.4f)
        // Each edit is mapped to whether the trimmed text is non-empty.
        et_message.textChanges().map {
            return@map it.toString().trim().isNotEmpty()
        }.onEach {
            d0_2.i0(btn_send, it, 0.4f)
        }.launchIn(this)

        // Single debouncing drops rapid repeat taps, so one tap starts at most one request.
        ClickUtils.applySingleDebouncing(btn_send) {
            if (et_message.text.isEmpty()) {
                ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_message_cannot_be_empty)
                return@applySingleDebouncing
            }

            this@FeedbackActivity.sendData()
        }

    }

    private fun sendData() {
        showLoading(false)
        var msg = et_message.text.toString()

        // Suggestion maps to 1 and everything else to 2, the same mapping onDestroy stores and
        // initView reads back.
        val type = 1.takeIf { rg_feedback_type.checkedRadioButtonId == R.id.rb_suggestion } ?: 2

        val userId = UserInfo.getCurrentUserID(this@FeedbackActivity).toString()
        // The request carries the raw message, the type code, the user id as a string and the
        // platform "android".
        requestNoResult<StatusModel, StatusModel> {
            this.request = {
                ApiService.instance.sendFeedback(msg, type, userId, "android")
            }
            // Every reply first dismisses the dialog through showLoading(true). Only status 1
            // counts as sent; any other status shows the failure toast and keeps the text for
            // another try.
            this.onSuccess = {
                showLoading(true)
                val error = it
                if (error.status == 1) {
                    // 发送成功，需要清除输入过的信息
                    onSendSuccess()
                    val bundle = Bundle()
                    bundle.putString("语言", getLanguage())
                    FirebaseAnalytics.getInstance(Utils.getApp()).logEvent("意见反馈", bundle)
                } else {
                    ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_message_send_failed)
                }
            }
            // A request error dismisses the dialog and shows the connection toast, leaving the
            // message in place.
            this.onError = { _, _ ->
                showLoading(true)
                ToastUtils.showShort(org.elvanor.arch.R.string.app_wrong_internet)
            }
        }
    }

    /**
     * false shows the dialog before a request and true dismisses it after the reply; the same flag
     * goes to btn_send.
     */
    fun showLoading(cancel: Boolean) {
        d0_2.i0(btn_send, cancel, 0.4f)
        if (!cancel) {
            progressDialog.show()
        } else {
            progressDialog.dismiss()
        }
    }

    fun onSendSuccess() {
        // Write both values in one edit; a failure drops the edit and is rethrown
        feedbackPrefs.inBulkEdit = true
        try {
            feedbackPrefs.feedbackLastSendTime = System.currentTimeMillis()
            // The count is incremented inside the same bulk edit as the time, so both are
            // committed together.
            feedbackPrefs.feedbackCount++
            feedbackPrefs.commitBulkEdit()
        } catch (e: Throwable) {
            feedbackPrefs.cancelBulkEdit()
            throw e
        }
        LogUtils.d("FeedbackActivity", "count:${feedbackPrefs.feedbackCount}")
        ToastUtils.showShort(org.elvanor.arch.R.string.feedback_send_success)
        // Clearing the field makes onDestroy later save an empty draft, so the sent text is not
        // restored.
        et_message.text.clear()
    }

    override fun onDestroy() {
        // Keep the unsent message and the chosen type for the next visit
        feedbackPrefs.inBulkEdit = true
        try {
            // The draft is always overwritten, even with an empty string.
            feedbackPrefs.feedbackMessage = et_message.text.toString()
            feedbackPrefs.feedbackType = 1.takeIf { rg_feedback_type.checkedRadioButtonId == R.id.rb_suggestion } ?: 2
            feedbackPrefs.commitBulkEdit()
        } catch (e: Throwable) {
            feedbackPrefs.cancelBulkEdit()
            throw e
        }
        // Cancelling the scope stops the text-change collection before the base class tears the
        // activity down.
        cancel()
        super.onDestroy()
    }
}
