package va

import org.elvanor.arch.util.AppUtils

/** The full-screen video's feature checks, as the video helpers ask them. */
object a_2 {
    /** Full-screen video turns the screen with the device (phones; tablets rotate freely anyway). */
    @JvmStatic
    fun t(): Boolean = AppUtils.isFullscreenEnabled()

    /** The status bar's own style must be set again after the system bars come back (Android 6+). */
    @JvmStatic
    fun r(): Boolean = AppUtils.shouldSyncSystemUi()
}
