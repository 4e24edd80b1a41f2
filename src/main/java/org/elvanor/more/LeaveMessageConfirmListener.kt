/*
 * Handles the confirm button of LeaveMessageFragment's dialog. It turns on loading, then either
 * defers to DelayedActionRunnable for a restricted user or builds the message and contact text. It
 * RSA-encrypts the contact text and the user id with a fixed public key and passes all three to
 * uploadMessage inside e.O, storing the result in job.
 */
package org.elvanor.more

import android.content.DialogInterface
import android.os.Handler
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.e
import kotlin.jvm.internal.Ref
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.db.UserContext
import views.etAreaCode
import views.etContact
import views.etMessage
import views.rgContact

class LeaveMessageConfirmListener(private val fragment: LeaveMessageFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.run {
            setLoading(true)
            // 检查是否禁言
            if (UserContext.isRestricted) {
                // Nothing is sent for a restricted user: DelayedActionRunnable(fragment, 1) runs
                // after 2 s on the calling thread's looper, and the return skips every later step.
                Handler().postDelayed(DelayedActionRunnable(fragment, 1), 2000L)
                return
            }
            // 组装数据
            val context = Utils.getApp()
            val message = AppUtils.cleanText(
                d0_2.M(
                    context,
                    etMessage?.text.toString()
                )
            )
            // The holder keeps the contact text so that the lambda below reads its final,
            // encrypted value.
            val contact = Ref.ObjectRef<String>()
            // 生成联系方式备注
            if (rgContact?.checkedRadioButtonId == R.id.rb_telephone) {
                val areaCode = etAreaCode?.text
                val phone = etContact?.text
                // With area code 852 and number 12345678 this gives "電話號碼:+852-12345678"; any
                // other checked button is treated as an e-mail address.
                contact.element = "電話號碼:+$areaCode-$phone"
            } else {
                contact.element = "電郵地址:" + etContact?.text
            }
            contact.element = AppUtils.rsaEncrypt(
                contact.element,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
            )
            // 生成用户编号
            val uid = AppUtils.rsaEncrypt(
                UserContext.userIdOrSequence,
                "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
            )
            // 发送数据
            job = e.O {
                uploadMessage(message, contact.element, uid)
            }
        }
    }
}
