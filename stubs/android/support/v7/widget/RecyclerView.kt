// Stand-in for the support library's RecyclerView that the served SmartRefreshLayout build (not jetified)
// flings: AndroidX's.
package android.support.v7.widget

open class RecyclerView(context: android.content.Context) : androidx.recyclerview.widget.RecyclerView(context)
