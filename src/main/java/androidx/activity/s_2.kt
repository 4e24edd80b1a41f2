@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Keeps an [OnBackPressedCallback] registered with the dispatcher while the lifecycle is
 * started, and cancels it when the lifecycle is destroyed.
 */
class s_2(
    @JvmField val e: OnBackPressedDispatcher,
    @JvmField val a: Lifecycle,
    @JvmField val c: OnBackPressedCallback
) : LifecycleEventObserver, Cancellable {
    @JvmField
    var d: t_2? = null

    /**
     * The observer is attached as soon as the object is constructed.
     */
    init {
        a.addObserver(this)
    }

    /**
     * After the first call, d is null, so a repeated call has no registration left to cancel.
     */
    override fun cancel() {
        a.removeObserver(this)
        c.b.remove(this)
        d?.cancel()
        d = null
    }

    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event
    ) {
        // Each ON_START creates a new registration and replaces d. ON_STOP cancels it but leaves d
        // set.
        if (event === Lifecycle.Event.ON_START) {
            // Add this callback once the LifecycleOwner is started
            d = e.b(c)
        } else if (event === Lifecycle.Event.ON_STOP) {
            // Remove the callback when the LifecycleOwner is stopped
            d?.cancel()
        } else if (event === Lifecycle.Event.ON_DESTROY) {
            cancel()
        }
    }
}
