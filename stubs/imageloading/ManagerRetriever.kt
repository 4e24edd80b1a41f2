// Glide's RequestManagerRetriever as the app's merged copy of its view look-up reaches it: the
// fragment maps it walks and the per-owner request managers, handed to the served retriever's
// public look-ups.
package imageloading

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.RequestManagerRetriever

class ManagerRetriever(private val retriever: RequestManagerRetriever) {
    /** The retriever's early-initialisation hook; only checked for presence. */
    val hook: Any = Any()
    val supportFragmentsByView = ArrayMap<View, Fragment>()
    val fragmentsByView = ArrayMap<View, android.app.Fragment>()

    fun getForContext(context: Context): RequestManager = retriever.get(context)

    fun getForFragmentActivity(activity: FragmentActivity): RequestManager = retriever.get(activity)

    fun getForActivity(activity: Activity): RequestManager = retriever.get(activity)

    fun getForSupportFragment(context: Context?, childFragmentManager: Any?, fragment: Fragment, isVisible: Boolean): RequestManager =
        retriever.get(fragment)

    @Suppress("DEPRECATION")
    fun getForFragment(activity: Activity?, childFragmentManager: Any?, fragment: android.app.Fragment, isVisible: Boolean): RequestManager =
        retriever.get(fragment)

    /** Maps the root view of every added platform fragment, children included, to its fragment. */
    @Suppress("DEPRECATION")
    fun collectFragments(fragmentManager: android.app.FragmentManager, result: ArrayMap<View, android.app.Fragment>) {
        for (fragment in fragmentManager.fragments) {
            val view = fragment.view ?: continue
            result[view] = fragment
            collectFragments(fragment.childFragmentManager, result)
        }
    }

    companion object {
        @JvmStatic
        fun of(context: Context): ManagerRetriever = ManagerRetriever(Glide.get(context).requestManagerRetriever)

        /** The activity a context belongs to, unwrapping context wrappers; null for none. */
        @JvmStatic
        fun findActivity(context: Context): Activity? = when (context) {
            is Activity -> context
            is ContextWrapper -> findActivity(context.baseContext)
            else -> null
        }

        /** Maps the root view of every fragment, children included, to its fragment. */
        @JvmStatic
        fun collectSupportFragments(fragments: Collection<Fragment?>?, result: MutableMap<View, Fragment>) {
            if (fragments == null) return
            for (fragment in fragments) {
                val view = fragment?.view ?: continue
                result[view] = fragment
                collectSupportFragments(fragment.childFragmentManager.fragments, result)
            }
        }
    }
}
