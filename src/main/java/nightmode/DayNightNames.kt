package nightmode

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

// The compat delegate calls under the short names the night mode code uses.

/** The activity's compat delegate. */
fun AppCompatActivity.z(): AppCompatDelegate = delegate

/** Applies the current day/night mode to the delegate's activity. */
fun AppCompatDelegate.c(): Boolean = applyDayNight()
