// The analytics SDK's crash shield under the name the Java callback code uses: a class or object
// that has crashed once is switched off, and its throwables go to the shield.
package safety

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

object CrashGuard {
    @JvmStatic
    fun isDisabled(o: Any?): Boolean = CrashShieldHandler.isObjectCrashing(o ?: return false)

    @JvmStatic
    fun handleThrowable(o: Any?, t: Throwable) = CrashShieldHandler.handleThrowable(t, o ?: return)
}
