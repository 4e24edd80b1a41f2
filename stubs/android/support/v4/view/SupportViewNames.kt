// Stand-ins for the support library's view types that the served SmartRefreshLayout build (refresh-layout-kernel
// 2.0.6, not jetified) names: each hands on to its AndroidX successor, as jetifying would.
package android.support.v4.view

import android.view.View
import android.view.ViewGroup

open class NestedScrollingChildHelper(view: View) : androidx.core.view.NestedScrollingChildHelper(view)

open class NestedScrollingParentHelper(viewGroup: ViewGroup) : androidx.core.view.NestedScrollingParentHelper(viewGroup)

interface NestedScrollingChild : androidx.core.view.NestedScrollingChild

interface ScrollingView : androidx.core.view.ScrollingView

open class ViewPager(context: android.content.Context) : androidx.viewpager.widget.ViewPager(context)

object ViewCompat {
    @JvmStatic
    fun isNestedScrollingEnabled(view: View): Boolean = androidx.core.view.ViewCompat.isNestedScrollingEnabled(view)
}
