package org.elvanor.arch.base

import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashreport.CrashHandler

// The analytics SDK's crash handler parts that the merged callback class installs by hand; the
// SDK keeps them private, so they are reached here.

/** The lock the install runs under. */
internal val CrashHandler.Companion.lock: Any
    get() = CrashHandler::class.java

/** The installed handler, if any. */
internal var CrashHandler.Companion.instance: CrashHandler?
    get() = instanceField.get(null) as CrashHandler?
    set(value) {
        instanceField.set(null, value)
    }

private val instanceField by lazy {
    CrashHandler::class.java.getDeclaredField("instance").apply { isAccessible = true }
}

/** A crash handler that hands on to [previousHandler]. */
internal fun CrashHandler(previousHandler: Thread.UncaughtExceptionHandler?): CrashHandler =
    CrashHandler::class.java.getDeclaredConstructor(Thread.UncaughtExceptionHandler::class.java)
        .apply { isAccessible = true }
        .newInstance(previousHandler)

/** Whether data processing is restricted for this user. */
internal fun Utility.isDataProcessingRestricted(): Boolean = Utility.isDataProcessingRestricted
