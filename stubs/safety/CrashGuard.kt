// The analytics SDK's crash shield under the name the Java callback code uses: a class or object
// that has crashed once is switched off, and its throwables go to the shield.
package safety

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashGuard {
    @JvmStatic
    fun isDisabled(o: Any?): Boolean = o != null && CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any?, t: Throwable) {
        if (o != null) CrashShieldHandler.handleThrowable(t, o)
    }
}
