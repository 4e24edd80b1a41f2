/*
 * Adapts a Kotlin function to the platform back-invocation callback, calling it unchanged.
 */
package androidx.activity

import android.window.OnBackInvokedCallback

class q_2(@JvmField val a: () -> Unit) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        a()
    }
}
