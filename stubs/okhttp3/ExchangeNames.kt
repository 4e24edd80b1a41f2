// OkHttp's connect and call-server steps as the app's merged interceptor (CacheInterceptor 2 and 3)
// names them: the response body over a source (q0_2), the client's ping interval (F), the response
// builder's request, handshake, times and body (a, e, k, l, g; a() builds) and a codec's connection.
// The app installs only its own interceptors (0 and 1); these steps stay OkHttp's.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package okhttp3

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.internal.connection.RealConnection
import okhttp3.internal.http.ExchangeCodec
import okio.BufferedSource

class q0_2(contentType: String?, private val length: Long, private val source: BufferedSource, val kind: Int) : ResponseBody() {
    private val type = contentType?.toMediaTypeOrNull()

    override fun contentType(): MediaType? = type

    override fun contentLength(): Long = length

    override fun source(): BufferedSource = source
}

val OkHttpClient.F: Int get() = pingIntervalMillis

var Response.Builder.a: Request?
    get() = null
    set(value) { if (value != null) request(value) }

var Response.Builder.e: Handshake?
    get() = null
    set(value) { handshake(value) }

var Response.Builder.k: Long
    get() = 0L
    set(value) { sentRequestAtMillis(value) }

var Response.Builder.l: Long
    get() = 0L
    set(value) { receivedResponseAtMillis(value) }

var Response.Builder.g: ResponseBody?
    get() = null
    set(value) { body(value) }

fun Response.Builder.a(): Response = build()

fun ExchangeCodec.connection(): RealConnection = connection

val RealConnection.handshake: Handshake? get() = handshake()

/** Non-null while the connection carries HTTP/2. */
val RealConnection.http2Connection: Any? get() = if (isMultiplexed) this else null

fun RealConnection.noNewExchanges() {
    noNewExchanges = true
}
