// Stand-in for the support library's ContextCompat under its pre-AndroidX name, whose static
// helpers the served SmartRefreshLayout build (not jetified) calls: AndroidX's, inherited.
package android.support.v4.content

open class ContextCompat protected constructor() : androidx.core.content.ContextCompat()
