// Stand-in for the support library's NestedScrollView under its pre-AndroidX name, which the
// served SmartRefreshLayout build (not jetified) checks its content for: AndroidX's.
package android.support.v4.widget

open class NestedScrollView(context: android.content.Context) : androidx.core.widget.NestedScrollView(context)
