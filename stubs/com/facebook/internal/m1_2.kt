// Stand-in for OkHttp's internal Exchange under the machine-made name the app's merged copy of
// OkHttp's call-server step uses (a duplex flag, b call, c event listener, e codec, g reads the
// response headers, i records a failure); the app never installs that step.
package com.facebook.internal

import java.io.IOException
import okhttp3.Response
import okhttp3.internal.http.ExchangeCodec

class m1_2(
    @JvmField val b: Any,
    val originalRequest: Any,
    @JvmField val c: Any,
    val finder: Any,
    @JvmField val e: ExchangeCodec
) {
    @JvmField
    var a = false

    fun g(expectContinue: Boolean): Response.Builder = e.readResponseHeaders(expectContinue) ?: Response.Builder()

    fun i(failure: IOException) {}
}
