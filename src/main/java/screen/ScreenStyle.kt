package screen

import android.app.Activity
import org.elvanor.arch.util.restoreSystemUi

/**
 * The normal (not fullscreen) look of a screen's system bars.
 */
class ScreenStyle(private val activity: Activity) {
    /** Brings the status and navigation bars back. */
    fun applyStyle() = restoreSystemUi(activity)

    companion object {
        @JvmStatic
        fun forActivity(activity: Activity): ScreenStyle = ScreenStyle(activity)
    }
}
