/*
 * Shows the share dialog and keeps it on the helper, so destroy can drop it, then logs a fixed
 * event.
 */
package org.elvanor.more

import org.elvanor.arch.util.AppUtils

class ShareAppAction(private val helper: MoreHelper) : () -> Unit {
    override fun invoke() {
        helper.shareDialog = AppUtils.showShareDialog(ShareAppTextProvider)
        AppUtils.logEvent("侧边栏分享app", null)
    }
}
