// The popup library's helper settings (BasePopupHelper, internal in the served 3.1.8) under the
// short names the reading popups set them by: background (H), gravity (C), offsets (D, E) and the
// width (c().width) and flags (l), each handed to the served popup's own setter.
package razerdp.basepopup

import android.graphics.drawable.Drawable

class PopupHelperNames(private val popup: BasePopupWindow) {
    var H: Drawable?
        get() = popup.popupBackground
        set(value) { popup.setBackground(value) }
    var C: Int
        get() = popup.popupGravity
        set(value) { popup.setPopupGravity(value) }
    var D: Int
        get() = popup.offsetX
        set(value) { popup.setOffsetX(value) }
    var E: Int
        get() = popup.offsetY
        set(value) { popup.setOffsetY(value) }

    fun c(): Size = Size(popup)

    /** Turns one of BasePopupFlag's flags on or off. */
    fun l(flag: Int, enable: Boolean) = popup.mHelper.setFlag(flag, enable)

    class Size(private val popup: BasePopupWindow) {
        var width: Int
            get() = popup.width
            set(value) { popup.setWidth(value) }
    }
}
