// Stand-in for the dynamic links service's pending link result: the link data it carries.
package links

import com.google.firebase.dynamiclinks.internal.DynamicLinkData

class PendingLinkData(val dynamicLinkData: DynamicLinkData?) {
    override fun toString() = "PendingLinkData(deepLink=${dynamicLinkData?.deepLink})"
}
