package logging

import android.util.Log

/**
 * Stand-in for the crash reporter's logger (Firebase Crashlytics, which no served package gives):
 * the breadcrumbs and recorded exceptions go to the device log.
 */
class Logger private constructor() {
    fun log(message: String) {
        Log.i(TAG, message)
    }

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "Recorded exception", throwable)
    }

    companion object {
        private const val TAG = "CrashReport"
        private val instance = Logger()

        @JvmStatic
        fun getInstance(): Logger = instance
    }
}
