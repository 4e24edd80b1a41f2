/*
 * Wraps platform OnBackInvokedDispatcher calls behind untyped parameters. a builds a q_2 callback
 * from a function, b registers a callback at a priority, and c unregisters it. Arguments of any
 * other type throw ClassCastException.
 */
package androidx.activity

import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

object r_2 {
    fun a(onBackInvoked: () -> Unit): OnBackInvokedCallback {
        return q_2(onBackInvoked)
    }

    fun b(dispatcher: Any, priority: Int, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).registerOnBackInvokedCallback(
            priority,
            callback as OnBackInvokedCallback
        )
    }

    fun c(dispatcher: Any, callback: Any) {
        (dispatcher as OnBackInvokedDispatcher).unregisterOnBackInvokedCallback(callback as OnBackInvokedCallback)
    }
}
