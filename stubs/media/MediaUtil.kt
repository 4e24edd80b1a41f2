// Replacement for the media player library's internal arithmetic helper under the name the
// track selection code uses.
package media

import androidx.media3.common.util.Util

object MediaUtil {
    /** [numerator] / [denominator], rounded up. */
    @JvmStatic
    fun divide(numerator: Int, denominator: Int): Int = Util.ceilDivide(numerator, denominator)
}
