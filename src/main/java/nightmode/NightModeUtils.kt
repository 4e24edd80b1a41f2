package nightmode

import android.preference.PreferenceManager
import com.blankj.utilcode.util.Utils

/**
 * Reads the night mode that NightModeManager.applyNightMode keeps under "isNight".
 */
object NightModeUtils {
    fun isNightMode(): Boolean =
        PreferenceManager.getDefaultSharedPreferences(Utils.getApp()).getBoolean("isNight", false)
}

/** Runs block now and on every change of night mode while the owner lives. */
fun nightModeObserver(owner: androidx.lifecycle.LifecycleOwner, block: () -> Unit) =
    NightModeManager.observe(owner) { block() }
