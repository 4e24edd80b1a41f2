package tc

import android.app.Activity
import android.content.res.TypedArray

/**
 * Window checks for activities.
 */
object f_2 {
    /**
     * True when the activity's window is translucent or floating. Android 8.0 refuses an
     * orientation request from such an activity.
     */
    @JvmStatic
    fun X(activity: Activity): Boolean {
        val attrs: TypedArray = activity.obtainStyledAttributes(
            intArrayOf(
                android.R.attr.windowIsTranslucent,
                android.R.attr.windowIsFloating,
                android.R.attr.windowSwipeToDismiss
            )
        )
        try {
            return attrs.getBoolean(0, false) || attrs.getBoolean(1, false) ||
                (!attrs.hasValue(0) && attrs.getBoolean(2, false))
        } finally {
            attrs.recycle()
        }
    }
}
