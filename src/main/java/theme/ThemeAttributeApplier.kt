package theme

import android.content.res.Resources

/**
 * Re-applies the theme's attributes to some views when the reading theme changes to [resId].
 */
abstract class ThemeAttributeApplier(val target: Any?, val kind: Int) {
    constructor() : this(null, 0)

    abstract fun applyTheme(resId: Int, newTheme: Resources.Theme)
}
