// OkHttp's interceptor chain under the name the app's decompiled interceptor (CacheInterceptor)
// imports it by: `e` is the request, `e(request)` proceeds. Hands on to okhttp3.Interceptor.Chain.
package org.apache.lucene.util.packed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class e0_2(private val chain: Interceptor.Chain) {
    val e: Request get() = chain.request()
    fun e(request: Request): Response = chain.proceed(request)

    // The chain's call, exchange and timeouts as OkHttp's own connect and call-server steps read
    // them (c, d, b connect, f read, g write); the app's interceptors never run those steps.
    val c: Any get() = chain.call()
    val d: Any? get() = null
    val b: Int get() = chain.connectTimeoutMillis()
    val f: Int get() = chain.readTimeoutMillis()
    val g: Int get() = chain.writeTimeoutMillis()

    /** Proceeds with the request; the call and exchange are OkHttp's own. */
    fun f(request: Request, call: Any, exchange: Any): Response = chain.proceed(request)
}
