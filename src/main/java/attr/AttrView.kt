package attr

import android.content.res.Resources

/**
 * A view whose themed attributes are kept per activity by the night mode and skin managers:
 * [refresh] applies them again after a night mode switch, [applyTheme] after a skin change.
 */
interface AttrView {
    fun refresh()
    fun applyTheme(theme: Resources.Theme?, themeRes: Int)
}
