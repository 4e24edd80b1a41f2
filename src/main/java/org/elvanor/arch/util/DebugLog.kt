package org.elvanor.arch.util

import android.util.Log
import java.io.File

class DebugLog {
    /**
     * The file the lines go to; MainActivity sets and clears it on start. Null logs to logcat only.
     */
    var logFile: File? = null

    val file: File? get() = logFile

    /** Appends one line to the log file and to logcat. */
    fun log(s: String) {
        Log.d("DebugLog", s)
        logFile?.let { runCatching { it.appendText(s + "\n") } }
    }

    companion object {
        /**
         * Built on first access. The default lazy mode is synchronized, so only one instance is
         * made.
         */
        val instance by lazy { DebugLog() }
    }
}
