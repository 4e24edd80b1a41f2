package xm

import android.graphics.drawable.Drawable

/**
 * An app that can receive a share: the activity to start and how it shows in the share sheet.
 */
class AppInfo {
    @JvmField var packageName: String = ""
    @JvmField var activityName: String = ""
    @JvmField var appName: String? = null
    /** The name shown under the icon; the share dialog sets it as label. */
    var label: String?
        get() = appName
        set(value) { appName = value }
    @JvmField var icon: Drawable? = null
}
