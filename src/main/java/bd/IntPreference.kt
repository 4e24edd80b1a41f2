package bd

import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.Interceptor

/** ViewPump's interceptor chain under its shrunk name (its implementation is internal to ViewPump). */
typealias IntPreference = Interceptor.Chain

/** The inflate request that the chain carries. */
val Interceptor.Chain.request: InflateRequest
    get() = request()
