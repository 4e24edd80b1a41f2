// Replacement for the media player library's internal platform constant: the device's API level.
package util

import android.os.Build

object Platform {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT
}
