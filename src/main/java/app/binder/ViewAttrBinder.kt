package app.binder

import android.content.res.Resources
import android.view.View

/**
 * Applies one themable view attribute ([attrName]) again when the theme changes. Binders that
 * take a resource turn a layout value such as "@2131034112" into the resource's entry name
 * ([resolveReference]), which [apply] looks up in the current theme's resources.
 */
abstract class ViewAttrBinder(@JvmField val attrName: String) {
    abstract fun apply(view: View, attr: String)

    /** Applies a colour taken from the theme attribute [attr]; attributes without one ignore it. */
    open fun applyThemeColor(view: View, attr: Int, resolveTheme: Resources.Theme) {}

    /** The value as [apply] takes it; by default the layout value unchanged. */
    open fun resolveValue(attr: String, resources: Resources): String = attr

    /** The entry name of a "@<id>" resource reference; any other value is returned as it is. */
    fun resolveReference(attr: String, resources: Resources): String {
        if (!attr.startsWith("@")) return attr
        val id = attr.substring(1).toIntOrNull() ?: return attr
        return try {
            resources.getResourceEntryName(id)
        } catch (e: Resources.NotFoundException) {
            attr
        }
    }
}
