// Replacement for the media player library's utility constants and helpers under the names the
// subtitle code uses: the API level and the radix-36 bundle keys.
package media

import androidx.media3.common.util.Util

object CueStyleUtil {
    @JvmField
    val sdkInt: Int = Util.SDK_INT

    @JvmField
    val apiLevel: Int = Util.SDK_INT

    /** The bundle key of field [index]. */
    @JvmStatic
    fun E(index: Int): String = Util.intToStringMaxRadix(index)
}
