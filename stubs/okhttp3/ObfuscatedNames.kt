// OkHttp 4 types and members under the short names the app's decompiled code calls them by
// (a call i0, a request builder j0_2, ...). Each hands on to
// the served okhttp 4.11 member of the same job; only the names callers use are here.
package okhttp3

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

/** A new builder of the request, wrapped as [j0_2]. */
fun Request.b(): j0_2 = j0_2(newBuilder())
