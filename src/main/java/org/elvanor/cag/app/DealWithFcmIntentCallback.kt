/*
 * Receives the pending dynamic-link result for an intent. It opens the deep link when a result
 * exists, and otherwise hands the intent back to the activity for link resolution.
 */
package org.elvanor.cag.app

import android.content.Intent
import android.net.Uri
import links.PendingLinkData
import org.elvanor.arch.util.AppUtils

internal class DealWithFcmIntentCallback(
    private val activity: MainActivity,
    private val intent: Intent,
) : (PendingLinkData?) -> Unit {

    override fun invoke(pendingDynamicLinkData: PendingLinkData?) {
        AppUtils.run {
            // The flag labelled homeFragment is true when the switcher has no current fragment.
            debugLog.log("D DynamicLink success? ${pendingDynamicLinkData != null} homeFragment? ${activity.fragmentSwitcher.current() == null}")
        }
        AppUtils.debugLog.log("DynamicLink Link=>$pendingDynamicLinkData")
        if (pendingDynamicLinkData != null) {
            // Get deep link from result (may be null if no link is found)
            activity.handleDeepLink(pendingDynamicLinkData.dynamicLinkData?.deepLink?.let(Uri::parse))
        } else {
            // The fallback runs only when the intent has a non-empty data URI; with no result and
            // no data, nothing happens.
            if ((intent.data as Uri?)?.toString()?.isNotEmpty() == true) {
                activity.resolveDynamicLink(intent)
            }
        }
    }
}
