package app.binder

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat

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

    /**
     * The drawable resource named [name] in the app, or a plain drawable of the colour resource of
     * that name; null when neither exists.
     */
    fun loadDrawable(context: Context, name: String): Drawable? {
        val resources = context.resources
        val drawableId = resources.getIdentifier(name, "drawable", context.packageName)
        if (drawableId != 0) return ContextCompat.getDrawable(context, drawableId)
        val colorId = resources.getIdentifier(name, "color", context.packageName)
        if (colorId != 0) return ColorDrawable(ContextCompat.getColor(context, colorId))
        return null
    }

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
