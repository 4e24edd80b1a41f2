// OkHttp 4's interceptor under the short name the app's decompiled interceptor implements; it
// hands on to the served okhttp 4.11 Interceptor.
package okhttp3

import org.apache.lucene.util.packed.e0_2

/** An interceptor written as `a(chain)`; the chain is handed on wrapped as [e0_2]. */
interface a0_2 : Interceptor {
    fun a(chain: e0_2): Response
    override fun intercept(chain: Interceptor.Chain): Response = a(e0_2(chain))
}
