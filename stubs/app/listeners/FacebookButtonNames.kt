// The Facebook login button's private click state as the app's merged copy of its click handler
// reads it (c: the tapped event name, e: the SDK's own listener, d: the app's listener).
package app.listeners

import android.view.View
import com.facebook.FacebookButtonBase

private fun FacebookButtonBase.privateField(name: String): Any? =
    FacebookButtonBase::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this)

val FacebookButtonBase.c: String get() = privateField("analyticsButtonTappedEventName") as String
val FacebookButtonBase.e: View.OnClickListener? get() = privateField("internalOnClickListener") as View.OnClickListener?
val FacebookButtonBase.d: View.OnClickListener? get() = privateField("externalOnClickListener") as View.OnClickListener?
