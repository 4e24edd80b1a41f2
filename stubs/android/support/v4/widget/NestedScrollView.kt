// Stand-in for the support library's NestedScrollView that the served SmartRefreshLayout build (not jetified)
// flings: AndroidX's.
package android.support.v4.widget

open class NestedScrollView(context: android.content.Context) : androidx.core.widget.NestedScrollView(context)
