@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import android.os.Build

/**
 * Removes the wrapped [OnBackPressedCallback] from its dispatcher when cancelled.
 */
class t_2(
    @JvmField val c: OnBackPressedDispatcher,
    @JvmField val a: OnBackPressedCallback
) : Cancellable {
    override fun cancel() {
        c.b.remove(a)
        a.b.remove(this)
        // Below SDK 33, only the two removals happen. From 33 onward, a.enabledChangedCallback is
        // also cleared and c.updateBackInvokedCallbackState() is called.
        if (Build.VERSION.SDK_INT >= 33) {
            a.enabledChangedCallback = null
            c.updateBackInvokedCallbackState()
        }
    }
}
