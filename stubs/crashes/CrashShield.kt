// The Facebook SDK's crash shield (CrashShieldHandler) in the form the app's merged copy of its model manager
// (app.room.cursor.ViewHelpers) calls: whether an object is marked crashing, and a throwable reported for an object.
package crashes

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashShield {
    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, th: Throwable) = CrashShieldHandler.handleThrowable(th, o)
}
