// OkHttp 4 types and members under the short names the app's decompiled code calls them by
// (a call i0, a request builder j0_2, ...). Each hands on to
// the served okhttp 4.11 member of the same job; only the names callers use are here.
package okhttp3

import java.util.concurrent.TimeUnit
import org.apache.lucene.util.packed.e0_2

/** An interceptor written as `a(chain)`; the chain is handed on wrapped as [e0_2]. */
interface a0_2 : Interceptor {
    fun a(chain: e0_2): Response
    override fun intercept(chain: Interceptor.Chain): Response = a(e0_2(chain))
}

/** A call made for a client and a request: `b` enqueues, `c` executes. */
class i0(private val call: Call) : Call by call {
    fun b(callback: Callback) = call.enqueue(callback)
    fun c(): Response = call.execute()

    companion object {
        @JvmStatic
        fun e(client: OkHttpClient, request: Request): i0 = i0(client.newCall(request))
    }
}

/** Header edits of a request builder: `a` adds a value, `f` replaces all values of the name. */
class HeaderEdits(private val builder: Request.Builder) {
    fun a(name: String, value: String): HeaderEdits = apply { builder.addHeader(name, value) }
    fun f(name: String, value: String): HeaderEdits = apply { builder.header(name, value) }
}

/** A request builder: `e` sets the URL text, `a` the URL, `c` the headers, `a()` builds. */
class j0_2(private val builder: Request.Builder = Request.Builder()) {
    @JvmField
    val c = HeaderEdits(builder)
    var a: HttpUrl? = null
        set(value) {
            field = value
            if (value != null) builder.url(value)
        }

    fun e(url: String): j0_2 = apply { builder.url(url) }
    fun a(): Request = builder.build()
}

/** Builds a client from a builder, as OkHttp's own (internal) constructor does. */
fun OkHttpClient(builder: OkHttpClient.Builder): OkHttpClient = builder.build()

// Request: a url, b method, c headers, d body, a() cache control, b() new builder.
val Request.a: HttpUrl get() = url
val Request.b: String get() = method
val Request.c: Headers get() = headers
val Request.d: RequestBody? get() = body
fun Request.a(): CacheControl = cacheControl
fun Request.b(): j0_2 = j0_2(newBuilder())

// CacheControl: b no-store, c max-age in seconds (-1 when not given).
val CacheControl.b: Boolean get() = noStore
val CacheControl.c: Int get() = maxAgeSeconds

// Headers: c(name) the last value of name.
fun Headers.c(name: String): String? = get(name)

// HttpUrl: a scheme, i full text, l(name) a query value, e() the encoded query, h() new builder.
val HttpUrl.a: String get() = scheme
val HttpUrl.i: String get() = toString()
fun HttpUrl.l(name: String): String? = queryParameter(name)
fun HttpUrl.e(): String? = encodedQuery
fun HttpUrl.h(): HttpUrl.Builder = newBuilder()

// HttpUrl.Builder: a(name, value) adds a query parameter, b() builds.
fun HttpUrl.Builder.a(name: String, value: String?): HttpUrl.Builder = addQueryParameter(name, value)
fun HttpUrl.Builder.b(): HttpUrl = build()

// Response: a request, d code, m body, g() successful, b(name) a header, q() new builder.
val Response.a: Request get() = request
val Response.d: Int get() = code
val Response.m: ResponseBody? get() = body
fun Response.g(): Boolean = isSuccessful
fun Response.b(name: String): String? = header(name)
fun Response.q(): Response.Builder = newBuilder()

// OkHttpClient.Builder: c connect, d read and v write timeout, a(interceptor), b(unit) checks the
// unit of the timeout that follows, s retries on connection failure, i the cache.
fun OkHttpClient.Builder.c(timeout: Long, unit: TimeUnit): OkHttpClient.Builder = connectTimeout(timeout, unit)
fun OkHttpClient.Builder.d(timeout: Long, unit: TimeUnit): OkHttpClient.Builder = readTimeout(timeout, unit)
fun OkHttpClient.Builder.a(interceptor: Interceptor): OkHttpClient.Builder = addInterceptor(interceptor)
fun OkHttpClient.Builder.b(unit: TimeUnit): TimeUnit = unit
var OkHttpClient.Builder.v: Int
    get() = build().writeTimeoutMillis
    set(value) { writeTimeout(value.toLong(), TimeUnit.MILLISECONDS) }
var OkHttpClient.Builder.s: Boolean
    get() = build().retryOnConnectionFailure
    set(value) { retryOnConnectionFailure(value) }
var OkHttpClient.Builder.i: Cache?
    get() = build().cache
    set(value) { cache(value) }
