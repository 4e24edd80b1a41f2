// activity 1.7.2's back-press internals under the short names of the app's copies of its
// cancellables (s_2, t_2): a callback's cancellables (b), the dispatcher's callbacks (b) and adding
// a callback (b). Private ones are reached through reflection.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package androidx.activity

import android.os.Build

val OnBackPressedCallback.b: MutableList<Cancellable>
    get() = OnBackPressedCallback::class.java.getDeclaredField("cancellables").apply { isAccessible = true }
        .get(this) as MutableList<Cancellable>

val OnBackPressedDispatcher.b: MutableCollection<OnBackPressedCallback>
    get() = OnBackPressedDispatcher::class.java.getDeclaredField("onBackPressedCallbacks").apply { isAccessible = true }
        .get(this) as MutableCollection<OnBackPressedCallback>

/** Adds [callback] and gives the registration that removes it again. */
fun OnBackPressedDispatcher.b(callback: OnBackPressedCallback): t_2 {
    b.add(callback)
    val registration = t_2(this, callback)
    callback.addCancellable(registration)
    if (Build.VERSION.SDK_INT >= 33) {
        updateBackInvokedCallbackState()
        callback.enabledChangedCallback = { updateBackInvokedCallbackState() }
    }
    return registration
}
