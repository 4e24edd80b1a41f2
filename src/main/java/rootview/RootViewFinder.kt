package rootview

import android.app.Activity
import android.view.View

/** The root of the activity's view tree, or null when there is no activity or no content yet. */
object RootViewFinder {
    @JvmStatic fun find(activity: Activity?): View? = activity?.findViewById<View>(android.R.id.content)?.rootView
}
