package theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * True while the app runs in its night mode, which the night-mode switch sets as the default
 * night mode.
 */
fun isNightMode(): Boolean = AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
