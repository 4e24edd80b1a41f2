// Stand-ins for the design library's CoordinatorLayout and AppBarLayout under their pre-AndroidX
// names, which the served SmartRefreshLayout build (not jetified) checks its parents for: the
// served AndroidX and Material widgets.
package android.support.design.widget

import android.content.Context

open class CoordinatorLayout(context: Context) : androidx.coordinatorlayout.widget.CoordinatorLayout(context)

open class AppBarLayout(context: Context) : com.google.android.material.appbar.AppBarLayout(context) {
    interface OnOffsetChangedListener : com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener

    fun addOnOffsetChangedListener(listener: OnOffsetChangedListener) =
        super.addOnOffsetChangedListener(listener as com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
}
