package v3

import android.content.Context
import android.util.TypedValue

/**
 * Reads colours from the current theme.
 */
object ThemeColors {
    /**
     * The colour that the theme gives to [attr]; a colour state list gives its default colour,
     * and a missing attribute gives 0.
     */
    @JvmStatic
    fun getThemeColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) {
            context.resources.getColorStateList(value.resourceId, context.theme).defaultColor
        } else {
            value.data
        }
    }
}
