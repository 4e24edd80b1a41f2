/*
 * Forwards a dynamic-link URI to the UI thread as an ActionRunnable with action code 7, bound to
 * the activity.
 */
package org.elvanor.cag.app

import app.callbacks.ActionRunnable
import com.blankj.utilcode.util.ThreadUtils
internal class CustomDynamicLinkHandler(
    private val activity: MainActivity,
) : (String) -> Unit {

    override fun invoke(uri: String) {
        ThreadUtils.runOnUiThread(ActionRunnable(7, uri, activity))
    }
}
