package org.elvanor.arch.util

import java.io.File

class DebugLog {
    /**
     * Reading logFile before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var logFile: File

    companion object {
        /**
         * Built on first access. The default lazy mode is synchronized, so only one instance is
         * made.
         */
        val instance by lazy { DebugLog() }

        @JvmStatic
        fun log(s: String) {
        }
    }
}
