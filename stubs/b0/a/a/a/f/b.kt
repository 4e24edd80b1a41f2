// The view-inflation library's (ViewPump's) interceptor chain under its short internal name, over the
// served chain: c is the inflate request, e(request) inflates it.
package b0.a.a.a.f

import b0.a.a.a.d
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.Interceptor
import b0.a.a.a.c as InflateResult

class b(private val chain: Interceptor.Chain) : d.a {
    val c: InflateRequest
        get() = chain.request()

    fun e(request: InflateRequest): InflateResult =
        chain.proceed(request).let { InflateResult(it.view, it.context, it.attrs) }
}
