package cn.callarel.nightmodel

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

// The compat delegate calls under the short names this night mode code uses.

/** The activity's compat delegate. */
internal fun AppCompatActivity.N(): AppCompatDelegate = delegate

/** Applies the current day/night mode to the delegate's activity. */
internal fun AppCompatDelegate.e(): Boolean = applyDayNight()
