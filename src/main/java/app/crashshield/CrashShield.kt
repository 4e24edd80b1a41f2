package app.crashshield

import com.facebook.internal.instrument.crashshield.CrashShieldHandler

/**
 * The SDK code's guard against its own crashes, under the names its callers use: an object or
 * class that threw is marked as crashing and skipped from then on. The work is done by the
 * Facebook SDK's CrashShieldHandler.
 */
object CrashShield {
    private var on = false

    /** Setting it turns the shield on or off for every caller. */
    @JvmStatic
    var enabled: Boolean
        get() = on
        set(value) {
            on = value
            if (value) CrashShieldHandler.enable() else CrashShieldHandler.disable()
        }

    @JvmStatic
    fun isObjectCrashing(o: Any?): Boolean = o != null && CrashShieldHandler.isObjectCrashing(o)

    @JvmStatic
    fun isCrashing(o: Any?): Boolean = isObjectCrashing(o)

    @JvmStatic
    fun isDisabled(o: Any?): Boolean = isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any?, t: Throwable) {
        if (o != null) CrashShieldHandler.handleThrowable(t, o)
    }

    @JvmStatic
    fun handleThrowable(t: Throwable, o: Any?) = handleThrowable(o, t)

    @JvmStatic
    fun handleCrash(o: Any?, t: Throwable) = handleThrowable(o, t)

    @JvmStatic
    fun handleCrash(t: Throwable, o: Any?) = handleThrowable(o, t)

    @JvmStatic
    fun reportCrash(o: Any?, t: Throwable) = handleThrowable(o, t)
}
