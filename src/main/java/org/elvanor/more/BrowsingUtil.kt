package org.elvanor.more

import android.content.Context
import org.elvanor.arch.util.AppUtils

/** Opens a help page; the app has no browser screen of its own, so the page opens as any link does. */
object BrowsingUtil {
    @JvmStatic
    fun showInAppBrowser(context: Context, url: String, isTitleGravityStart: Boolean, isHideNav: Boolean) =
        AppUtils.openUrl(url)
}
