package listener

import android.content.res.Resources

/**
 * A view that follows the app's look: [onNightModeChanged] after night mode switches,
 * [onThemeChanged] with the new theme's style resource and theme after a skin change.
 */
interface ThemeChangeListener {
    fun onNightModeChanged()
    fun onThemeChanged(themeRes: Int, theme: Resources.Theme?)
}
