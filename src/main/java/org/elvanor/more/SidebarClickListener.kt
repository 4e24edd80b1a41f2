/*
 * Routes a sidebar item index to its destination: 0, 1 and 3 open URLs through AppUtils.openUrl,
 * while 2, 4, 5 and every other index start an activity through ActivityUtils. Each item except 4
 * then logs an analytics event.
 */
package org.elvanor.more

import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.util.AppUtils
import org.elvanor.more.util.MoreUtils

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
                ActivityUtils.startActivity(LicenseActivity::class.java)
                AppUtils.trackEvent("侧边栏开放原始码授权", null)
            }
            3 -> {
                AppUtils.openUrl("https://app.example/terms/source.html")
                AppUtils.trackEvent("侧边栏第三方资料来源", null)
            }
            // The only item that logs no event.
            4 -> {
                ActivityUtils.startActivity(ChatPrivacyActivity::class.java)
            }
            5 -> {
                ActivityUtils.startActivity(FcmSettingsActivity::class.java)
                AppUtils.trackEvent("侧边栏推送通知", null)
            }
            else -> {
                ActivityUtils.startActivity(PrivacyActivity::class.java)
                AppUtils.trackEvent("侧边栏隐私", null)
            }
        }
    }
}
