// OkHttp's interceptor chain under the name the app's decompiled interceptor (CacheInterceptor)
// imports it by: `e` is the request, `e(request)` proceeds. Hands on to okhttp3.Interceptor.Chain.
package org.apache.lucene.util.packed

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class e0_2(private val chain: Interceptor.Chain) {
    val e: Request get() = chain.request()
    fun e(request: Request): Response = chain.proceed(request)
}
