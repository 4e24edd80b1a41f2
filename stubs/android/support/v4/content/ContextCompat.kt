// Stand-in for the support library's ContextCompat that the served SmartRefreshLayout build (not jetified)
// reads its colours through: AndroidX's.
package android.support.v4.content

object ContextCompat {
    @JvmStatic
    fun getColor(context: android.content.Context, id: Int): Int = androidx.core.content.ContextCompat.getColor(context, id)
}
