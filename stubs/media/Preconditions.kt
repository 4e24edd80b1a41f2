// The media player library's null check under the name the renderer code uses.
package media

import androidx.media3.common.util.Assertions

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?): T = Assertions.checkNotNull(value)
}
