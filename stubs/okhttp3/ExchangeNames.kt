// OkHttp's connect and call-server steps as the app's merged interceptor (CacheInterceptor 2 and 3)
// names them: the response body over a source (q0_2) and a connection's HTTP/2 state and
// noNewExchanges. The app installs only its own interceptors (0 and 1); these steps stay OkHttp's.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package okhttp3

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.internal.connection.RealConnection
import okio.BufferedSource

class q0_2(contentType: String?, private val length: Long, private val source: BufferedSource, val kind: Int) : ResponseBody() {
    private val type = contentType?.toMediaTypeOrNull()

    override fun contentType(): MediaType? = type

    override fun contentLength(): Long = length

    override fun source(): BufferedSource = source
}

/** Non-null while the connection carries HTTP/2. */
val RealConnection.http2Connection: Any? get() = if (isMultiplexed) this else null

fun RealConnection.noNewExchanges() {
    noNewExchanges = true
}
