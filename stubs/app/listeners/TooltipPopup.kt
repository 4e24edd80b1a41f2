// Stand-in for the Facebook SDK's ToolTipPopup state as the app's merged copy of its scroll listener
// reads it (the anchor, the popup window and its two arrows); nothing in the project builds one.
package app.listeners

import android.view.View
import android.widget.PopupWindow
import java.lang.ref.WeakReference

abstract class TooltipPopup {
    abstract val anchorRef: WeakReference<View>
    abstract val popupWindow: PopupWindow?
    abstract val arrows: Arrows?

    /** The popup's content: the arrows above and below it. */
    abstract class Arrows {
        abstract val topArrow: View
        abstract val bottomArrow: View
    }
}
