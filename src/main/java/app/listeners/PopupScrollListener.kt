/*
 * Keeps a tooltip popup's arrows in step with its placement: on each scroll of the observed view
 * tree it shows the bottom arrow when the popup sits above its anchor and the top arrow otherwise.
 */
package app.listeners

import android.view.View
import android.view.ViewTreeObserver
import com.facebook.internal.instrument.crashshield.CrashShieldHandler

class PopupScrollListener(val popupOwner: TooltipPopup) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val owner = popupOwner
        // Nothing runs while the crash shield flags TooltipPopup, a null anchor reference or a
        // missing or hidden popup ends the call early, and throwables go to the shield.
        if (CrashShieldHandler.isObjectCrashing(TooltipPopup::class.java)) {
            return
        }
        try {
            val anchor = owner.anchorRef.get()
            if (anchor == null || owner.popupWindow == null || !owner.popupWindow!!.isShowing) {
                return
            }
            // Show the arrow on the side facing the anchor
            if (owner.popupWindow!!.isAboveAnchor) {
                owner.arrows?.also {
                    it.topArrow.visibility = View.INVISIBLE
                    it.bottomArrow.visibility = View.VISIBLE
                }
            } else {
                owner.arrows?.also {
                    it.topArrow.visibility = View.VISIBLE
                    it.bottomArrow.visibility = View.INVISIBLE
                }
            }
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, TooltipPopup::class.java)
        }
    }
}
