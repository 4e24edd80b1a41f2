// OkHttp's internal utilities under the names the app's merged copy of its dispatcher (app.dao.Dispatcher) uses:
// the shared empty byte array and a named thread factory.
package httputil

import java.util.concurrent.ThreadFactory

object HttpUtil {
    @JvmField
    val EMPTY_BYTES: ByteArray = okhttp3.internal.EMPTY_BYTE_ARRAY
}

fun NamedThreadFactory(name: String, daemon: Boolean): ThreadFactory = okhttp3.internal.threadFactory(name, daemon)
