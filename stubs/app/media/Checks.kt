// media3's argument check under the name and argument order the app's merged caption reader calls.
package app.media

import androidx.media3.common.util.Assertions

object Checks {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) = Assertions.checkArgument(condition, message)
}
