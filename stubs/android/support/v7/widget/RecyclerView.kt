// Stand-in for the support library's RecyclerView under its pre-AndroidX name, which the served
// SmartRefreshLayout build (not jetified) checks its content for: AndroidX's.
package android.support.v7.widget

open class RecyclerView(context: android.content.Context) : androidx.recyclerview.widget.RecyclerView(context)
