// Stand-ins for the design library's types that the served SmartRefreshLayout build (refresh-layout-kernel 2.0.6,
// not jetified) names when it looks for an app bar above its content: each hands on to its AndroidX/Material
// successor, as jetifying would.
package android.support.design.widget

import android.content.Context

open class CoordinatorLayout(context: Context) : androidx.coordinatorlayout.widget.CoordinatorLayout(context)

open class AppBarLayout(context: Context) : com.google.android.material.appbar.AppBarLayout(context) {
    interface OnOffsetChangedListener {
        fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int)
    }

    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) = addOnOffsetChangedListener(
        com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener { _, offset -> listener.onOffsetChanged(this, offset) })
}
