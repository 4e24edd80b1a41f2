package ih

import android.app.Activity
import android.os.Build
import android.view.WindowManager

/** Window set-up of the screens that show video full screen. */
object d_2 {
    /** The full-screen video may reach into the display cutout on the short edges (Android 9+). */
    @JvmStatic
    fun a(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = activity.window.attributes
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // The window applies the change only when the attributes are assigned back.
            activity.window.attributes = attributes
        }
    }
}
