package debuglog

import android.util.Log

/** Stand-in for the crash reporter's internal debug logger (Firebase Crashlytics): writes to the device log. */
class CrashLogger private constructor() {
    fun debug(message: String) {
        Log.d(TAG, message)
    }

    fun warn(message: String, throwable: Throwable?) {
        Log.w(TAG, message, throwable)
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"

        @JvmField
        val instance = CrashLogger()
    }
}
