/*
 * Handles the send button for two screens, chosen by kind: 0 sends feedback from FeedbackActivity
 * and any other kind leaves a message from LeaveMessageFragment. Both paths need a network
 * connection and apply the same rate limit, based on a stored last-send time and count. The
 * feedback path builds and encodes a report and hands FeedbackSendRunnable to
 * com.bumptech.glide.e.O. For a restricted user it instead runs DelayedActionRunnable after a
 * delay. The message path checks the contact and then shows a privacy dialog, with
 * LeaveMessageConfirmListener carrying on from there.
 */
package org.elvanor.more

import android.os.Build
import android.os.Handler
import android.view.View
import carbon.widget.Button
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.Utils
import java.util.regex.Pattern
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import org.elvanor.more.util.MoreUtils

class SendClickListener(button: Button,
                        val target: Any,
                        val kind: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val c = target
        when (kind) {
            0 -> {
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    com.blankj.utilcode.util.ToastUtils.showShort(org.elvanor.arch.R.string.app_no_internet)
                    return
                }
                val ac = c as FeedbackActivity
                val prefs = ac.feedbackPrefs
                val last = prefs.feedbackTime
                val count = prefs.feedbackCount
                // The window is 3 hours (10,800,000 ms). For example, a send 1 hour ago with count
                // 4 gives 1, the same with count 5 gives 0, a send 4 hours ago gives 2 whatever
                // the count, and a stored time of 0 always gives 1.
                val now = System.currentTimeMillis()
                // 0: sent too often, 1: may send, 2: may send after resetting the count
                val send = if (last == 0L) 1 else {
                    if (now - last < 60 * 60 * 1000 * 3) {
                        if (count < 5) 1 else 0
                    } else {
                        2
                    }
                }

                if (send == 0) {
                    com.blankj.utilcode.util.ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_message_send_frequently)
                } else {
                    if (send == 2) {
                        // Only the count is reset here; the stored time is left unchanged.
                        prefs.feedbackCount = 0
                    }
                    // The loading state gets false here, while DelayedActionRunnable later passes
                    // true on the restricted path.
                    ac.showLoading(false)

                    if (!UserContext.isRestricted) {
                        val content = ac.contentEdit.text.toString()
                        val os = Build.VERSION.RELEASE // 系统版本
                        val version = com.blankj.utilcode.util.AppUtils.getAppVersionName()
                        val info = String.format("%s\n机型：%s 系统：%s app版本：%s", content, Build.MODEL, os, version)
                        // The report text, which is the user's content followed by the device
                        // model, OS release and app version, goes through d0_2.M with the app
                        // context and then through AppUtils.encode.
                        val info2 = AppUtils.encode(d0_2.M(Utils.getApp(), info))

                        // Type is 1 only when the suggestion button is checked, and 2 for any
                        // other choice, including when no button is checked.
                        val type = if (ac.typeGroup.checkedRadioButtonId == R.id.rb_suggestion) {
                            1 // 建议
                        } else {
                            2
                        }

                        val userId = UserContext.userIdOrSequence
                        // The id from UserContext is passed to AppUtils.encrypt together with the
                        // fixed constant string, and the result is sent with the report.
                        val key = AppUtils.encrypt(userId, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB")

                        // The encoded report, the type, the encrypted id and the activity are
                        // bundled into FeedbackSendRunnable, which is handed to
                        // com.bumptech.glide.e.O.
                        com.bumptech.glide.e.O(FeedbackSendRunnable(info2, type, key, ac))
                    } else {
                        // Restricted users never reach the send; after 2000 ms,
                        // DelayedActionRunnable kind 0 runs the activity's success path.
                        Handler().postDelayed(DelayedActionRunnable(ac, 0), 2000)
                    }
                }
            }
            else -> {
                if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                    com.blankj.utilcode.util.ToastUtils.showShort(org.elvanor.arch.R.string.app_no_internet)
                    return
                }
                val ct = c as LeaveMessageFragment
                val msg = ct.messageEdit?.text.toString()
                var contact = ct.contactInfoEdit?.text.toString()

                // 预处理联系信息
                val pt  = Pattern.compile("\\s*|\t|\r|\n")// 去除\n、\t等分隔符
                val mc = pt.matcher(contact)
                // Every whitespace character is removed, so "138 0000 1111" becomes "13800001111"
                // before validation.
                contact = mc.replaceAll("")

                // An empty message does nothing at all and shows no toast.
                if (msg.isNotEmpty()) {

                    // 判断联系信息类型（邮箱、电话）
                    // true: 电话, false: 邮箱
                    val telType: Boolean = (ct.contactRadioGroup?.checkedRadioButtonId == R.id.rb_telephone)
                    // The phone pattern allows an optional "+", then 2 to 4 digits optionally in
                    // parentheses, then 3 to 20 digits, spaces or hyphens; for example,
                    // "+(86)13800001111" matches.
                    val isValidContact: Boolean = if (telType) {
                        RegexUtils.isMatch("^\\+?\\(?\\d{2,4}\\)?[\\d\\s-]{3,20}$", contact)
                    } else {
                        // The email pattern needs word-character parts joined by -, + or ., then
                        // "@", then a domain that ends with a dot and word characters.
                        RegexUtils.isMatch("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$", contact)
                    }


                    if (isValidContact) {

                        val draft = ct.draft
                        val last = draft.leaveMessageTime
                        val count = draft.leaveMessageCount
                        // This uses the same 3-hour window and limit of 5 as the feedback path,
                        // but reads the time and count from the fragment's draft instead of
                        // feedbackPrefs.
                        val now = System.currentTimeMillis()
                        // 0: sent too often, 1: may send, 2: may send after resetting the count
                        val send = if (last == 0L) 1 else {
                            if (now - last < 60 * 60 * 1000 * 3) {
                                if (count < 5) 1 else 0
                            } else {
                                2
                            }
                        }

                        if (send == 0) {
                            com.blankj.utilcode.util.ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_message_send_frequently)
                        } else {
                            if (send == 2) {
                                draft.leaveMessageCount = 0
                            }
                            // The send itself is left to LeaveMessageConfirmListener, which is
                            // passed to the privacy dialog; no cancel listener is given.
                            MoreUtils.showPrivacyDialog(ct.context, LeaveMessageConfirmListener(ct), null)
                        }
                    } else {
                        com.blankj.utilcode.util.ToastUtils.showShort(org.elvanor.arch.R.string.contact_us_info_wrong)
                    }
                }
            }
        }
    }
}
