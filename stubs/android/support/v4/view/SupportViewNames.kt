// Stand-ins for the support library's view helpers under their pre-AndroidX names: the served
// SmartRefreshLayout build (refresh-layout-kernel 2.0.6, not jetified) creates and checks them.
// Each hands on to its AndroidX counterpart; AndroidX views are not instances of these names.
@file:Suppress("DEPRECATION")

package android.support.v4.view

import android.view.View
import android.view.ViewGroup

open class NestedScrollingChildHelper(view: View) : androidx.core.view.NestedScrollingChildHelper(view)

open class NestedScrollingParentHelper(viewGroup: ViewGroup) : androidx.core.view.NestedScrollingParentHelper(viewGroup)

interface NestedScrollingChild : androidx.core.view.NestedScrollingChild

interface ScrollingView : androidx.core.view.ScrollingView

open class ViewCompat protected constructor() : androidx.core.view.ViewCompat()

open class ViewPager(context: android.content.Context) : androidx.viewpager.widget.ViewPager(context)
