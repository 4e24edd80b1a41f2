package com.facebook.internal

import java.io.File
import java.io.FilenameFilter

/**
 * File-name filters of the instrument cache directory merged into one class; mode selects which
 * reports are listed: 10 crash logs, 12 crash-shield and thread-check logs, 13 error logs.
 */
class d0_2(private val mode: Int) : FilenameFilter {

    override fun accept(dir: File, name: String): Boolean = when (mode) {
        10 -> name.matches(Regex("^crash_log_[0-9]+\\.json$"))
        12 -> name.matches(Regex("^(shield_log_|thread_check_log_)[0-9]+\\.json$"))
        13 -> name.matches(Regex("^error_log_[0-9]+\\.json$"))
        else -> false
    }
}
