// The Facebook SDK's Logger and install-referrer callback under the merged name the app's copy uses.
package app.util

import com.facebook.LoggingBehavior
import com.facebook.internal.Logger

class TypedHandler(val type: Int) {
    companion object {
        @JvmStatic
        fun log(behavior: LoggingBehavior, tag: String, message: String) = Logger.log(behavior, tag, message)
    }
}
