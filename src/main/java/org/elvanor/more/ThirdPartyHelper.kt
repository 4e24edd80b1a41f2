package org.elvanor.more

import android.content.DialogInterface
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookHelper
import org.elvanor.more.util.MoreUtils

/**
 * Opens a contact platform's link from the contact list. While links need confirmation, a
 * platform not yet allowed to collect data asks first (the privacy dialog), and allowing it opens
 * the link, as the list's click listener does for its items.
 */
object ThirdPartyHelper {
    @JvmStatic
    fun openThirdPartyByWrapper(
        fragment: ThreePartyFragment, openType: Int, title: String?, url: String?,
        platform: String, disclaimer: String?
    ) {
        if (!AppUtils.needsLinkConfirmation() || BookHelper.moreInstance.isPlatformAllowed(platform)) {
            AppUtils.openUrl(url)
        } else {
            MoreUtils.showPrivacyDialog(fragment.requireContext(), DialogInterface.OnClickListener { _, _ ->
                PrivacyConfig.platformPrivacySP.setPlatformAllowed(platform, true)
                AppUtils.openUrl(url)
            }, null)
        }
        AppUtils.logEvent("联系我们-联系方式", title)
    }
}
