package binding

import android.content.Context
import theme.ThemeAttributeApplier

/**
 * Binds a screen's views to theme attributes: [items] holds the appliers (colour of text, icons,
 * seek bar...), [host] the context whose theme is the base. applyStyle puts a style over the host's
 * theme and hands the result to every item.
 */
class ThemeBinding(val kind: Int) {
    @JvmField
    var items: Any? = null

    /** The style applied last, -1 before the first. */
    @JvmField
    var currentStyle: Int = -1

    @JvmField
    var host: Any? = null

    fun applyStyle(style: Int) {
        val context = host as Context
        val theme = context.resources.newTheme()
        theme.setTo(context.theme)
        theme.applyStyle(style, true)
        currentStyle = style
        (items as Collection<*>?)?.forEach { (it as? ThemeAttributeApplier)?.applyTheme(style, theme) }
    }
}
