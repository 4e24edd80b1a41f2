/*
 * Keeps the app updater's state as delegated properties on a store named "AppUpdater": the version
 * name, the version codes, the download URL, the update text, the last check time and the notice
 * flags. On construction it copies any values found under older keys into these properties and
 * then removes those keys. Both the migration and edit wrap their writes the same way: d = true
 * first, then the writes, then j(); on any Throwable, b() runs and the error is rethrown.
 */
package org.elvanor.arch.app

import com.blankj.utilcode.util.a0_2
import com.blankj.utilcode.util.z_2
import org.elvanor.arch.util.StringPreference

/**
 * App 更新配置
 */
class AppUpdaterPrefs : a0_2("AppUpdater") {
    /**
     * The string fields default to "", the codes to -1, lastCheckTime to -1L and both flags to
     * false, so these defaults are what an unset value reads as.
     */
    var versionName: String by StringPreference(this, "__utilcode__", "")
    var updateVersionCode: Int by l(-1)
    var downloadUrl: String by StringPreference(this, "__utilcode__", "")
    var updateInfo: String by StringPreference(this, "__utilcode__", "")
    var minVersionCode: Int by l(-1)
    var lastCheckTime: Long by z_2(this, "__utilcode__", -1L)
    var doNotNoticeAgain: Boolean by g(false)

    var hasUpdate: Boolean by g(false)

    init {
        // Set before any property write so that all migrated values go through the same batch that
        // ends in j().
        d = true
        // Moves values stored under the old keys to the new properties
        try {
            // Each old key is read with its own type and the same default as its new property,
            // then removed. The removal means the next construction skips it, so migration happens
            // once per key.
            if (a.contains("code")) {
                updateVersionCode = a.getInt("code", -1)
                k().remove("code")
            }
            if (a.contains("url")) {
                downloadUrl = a.getString("url", "") ?: ""
                k().remove("url")
            }
            if (a.contains("info")) {
                updateInfo = a.getString("info", "") ?: ""
                k().remove("info")
            }
            if (a.contains("last_code")) {
                minVersionCode = a.getInt("last_code", -1)
                k().remove("last_code")
            }
            if (a.contains("lastRequest")) {
                lastCheckTime = a.getLong("lastRequest", -1)
                k().remove("lastRequest")
            }
            if (a.contains("doNot")) {
                doNotNoticeAgain = a.getBoolean("doNot", false)
                k().remove("doNot")
            }
            // The old "time" value is dropped rather than moved to a new property.
            if (a.contains("time")) {
                k().remove("time")
            }
            j()
        } catch (e: Throwable) {
            // b() runs on any failure before rethrowing, so a migration that fails partway never
            // reaches j().
            b()
            throw e
        }
    }

    /** Writes several values in one go. */
    fun edit(block: AppUpdaterPrefs.() -> Unit) {
        // Use this to set several properties in one call; if block throws, b() runs and the
        // exception propagates to the caller.
        d = true
        try {
            block()
            j()
        } catch (e: Throwable) {
            b()
            throw e
        }
    }
}

