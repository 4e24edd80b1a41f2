package androidx.constraintlayout.widget

import binding.ThemeBinding

/**
 * The player screen's style switcher (kind 16): remembers the style applied last in c and hands
 * each new style to the theme binding in d, which recolours the views bound to it.
 */
class v_2(private val kind: Int, private val flag: Boolean) {
    @JvmField
    var c: Int = 0

    @JvmField
    var d: Any? = null

    fun j(style: Int) {
        c = style
        (d as ThemeBinding).applyStyle(style)
    }
}
