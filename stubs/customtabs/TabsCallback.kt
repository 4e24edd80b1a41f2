// Stand-in for androidx.browser's private callback binder (what CustomTabsClient wraps around a
// null CustomTabsCallback): the binder a custom-tab session is opened with; the browser's events
// are ignored.
package customtabs

import android.net.Uri
import android.os.Bundle
import android.support.customtabs.ICustomTabsCallback

class TabsCallback : ICustomTabsCallback.Stub() {
    override fun onNavigationEvent(navigationEvent: Int, extras: Bundle?) {}

    override fun extraCallback(callbackName: String?, args: Bundle?) {}

    override fun extraCallbackWithResult(callbackName: String?, args: Bundle?): Bundle? = null

    override fun onMessageChannelReady(extras: Bundle?) {}

    override fun onPostMessage(message: String?, extras: Bundle?) {}

    override fun onRelationshipValidationResult(relation: Int, requestedOrigin: Uri?, result: Boolean, extras: Bundle?) {}

    override fun onActivityResized(height: Int, width: Int, extras: Bundle?) {}
}
