// OkHttp's internal Util as the app calls it, `Util.checkDuration(...)`; hands on to okhttp's
// own top-level checkDuration, which Kotlin cannot reach through the file class name.
package okhttp3.internal

import java.util.concurrent.TimeUnit

object OkHttpUtil {
    fun checkDuration(name: String, duration: Long, unit: TimeUnit?): Int =
        okhttp3.internal.checkDuration(name, duration, unit)
}

typealias Util = OkHttpUtil
