// activity 1.7.2's back-press internals under the short names of the app's copies of its
// cancellables (s_2, t_2): a callback's cancellables (b) and
// enabled-change hook (c), the dispatcher's callbacks (b), adding a callback (b) and updating the
// back-invoked state (d). Private ones are reached through reflection.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package androidx.activity

import android.os.Build

val OnBackPressedCallback.b: MutableList<Cancellable>
    get() = OnBackPressedCallback::class.java.getDeclaredField("cancellables").apply { isAccessible = true }
        .get(this) as MutableList<Cancellable>

var OnBackPressedCallback.c: (() -> Unit)?
    get() = enabledChangedCallback
    set(value) {
        enabledChangedCallback = value
    }

val OnBackPressedDispatcher.b: MutableCollection<OnBackPressedCallback>
    get() = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks").apply { isAccessible = true }
        .get(this) as MutableCollection<OnBackPressedCallback>

fun OnBackPressedDispatcher.d() = updateBackInvokedCallbackState()

/** Adds [callback] and gives the registration that removes it again. */
fun OnBackPressedDispatcher.b(callback: OnBackPressedCallback): t_2 {
    b.add(callback)
    val registration = t_2(this, callback)
    callback.addCancellable(registration)
    if (Build.VERSION.SDK_INT >= 33) {
        d()
        callback.c = { d() }
    }
    return registration
}
