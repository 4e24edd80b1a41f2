package gesture

import android.view.View

/**
 * A view's long-press target: the gesture listener (LyricGestureListener, kind 1) hands a long
 * press on to the view's long-click listener.
 */
class LongPressView(val view: View) {
    var longClickListener: View.OnLongClickListener? = null
}
