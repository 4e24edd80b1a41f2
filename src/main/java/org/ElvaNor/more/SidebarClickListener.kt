package org.elvanor.more

import android.view.View
import com.blankj.utilcode.util.d0_2
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.util.MoreUtils

/**
 * Indexes 0 to 5 are fixed entries. Any other value, negatives included, opens PrivacyActivity.
 */
class SidebarClickListener(val itemIndex: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (itemIndex) {
            0 -> {
                AppUtils.openUrl(MoreUtils.getTermsOfUseUrl())
                AppUtils.trackEvent("侧边栏使用条款", null)
            }
            1 -> {
                AppUtils.openUrl(MoreUtils.getPrivacyPolicyUrl())
                AppUtils.trackEvent("侧边栏隐私权政策", null)
            }
            2 -> {
                d0_2.C0(LicenseActivity::class.java)
                AppUtils.trackEvent("侧边栏开放原始码授权", null)
            }
            // Unlike indexes 0 and 1, this address is fixed here rather than read from MoreUtils.
            3 -> {
                AppUtils.openUrl("https://app.example/terms/source.html")
                AppUtils.trackEvent("侧边栏第三方资料来源", null)
            }
            // This is the only entry that sends no trackEvent.
            4 -> {
                d0_2.C0(ChatPrivacyActivity::class.java)
            }
            5 -> {
                d0_2.C0(FcmSettingsActivity::class.java)
                AppUtils.trackEvent("侧边栏推送通知", null)
            }
            else -> {
                d0_2.C0(PrivacyActivity::class.java)
                AppUtils.trackEvent("侧边栏隐私", null)
            }
        }
    }
}
