package xm

import android.graphics.drawable.Drawable

/**
 * An app that can receive a share: the activity to start and how it shows in the share sheet.
 */
class AppInfo {
    @JvmField var packageName: String = ""
    @JvmField var activityName: String = ""
    @JvmField var label: String? = null
    @JvmField var icon: Drawable? = null
}
