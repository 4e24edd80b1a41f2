/*
 * Keeps privacy choices under the name "Privacy": two collection flags declared through g(true),
 * and per-platform flags keyed by the bare platform name. The shared instance platformPrivacySP is
 * built lazily, so the key migration in init runs on first use.
 */
package org.elvanor.more

import com.blankj.utilcode.util.a0_2

class PrivacyConfig : a0_2("Privacy") {
    companion object{
        val platformPrivacySP by lazy { PrivacyConfig() }
    }

    var allowCollectAnalytics by g(true)
    var allowCollectCrash by g(true)

    // Removes obsolete keys and moves old prefixed keys to their new names.
    init {
        d = true
        try {
            if (a.contains("3rd_chat")) {
                k().remove("3rd_chat")
            }
            if (a.contains("allow_live_chat")) {
                k().remove("allow_live_chat")
            }

            // Old flags keep their stored value, defaulting to true. That value is copied into the
            // new property before the old key is removed.
            if (a.contains("allow_collect_analytics")) {
                allowCollectAnalytics = a.getBoolean("allow_collect_analytics", true)
                k().remove("allow_collect_analytics")
            }
            if (a.contains("allow_collect_crash")) {
                allowCollectCrash = a.getBoolean("allow_collect_crash", true)
                k().remove("allow_collect_crash")
            }

            // For example, key "allow_collect_platform_chat" holding true becomes key "chat"
            // holding true.
            for (key in a.all.keys) {
                val prefix = "allow_collect_platform_"
                if (key.startsWith(prefix)) {
                    val newKey = key.removePrefix(prefix)
                    val old = a.getBoolean(key, false)
                    k().putBoolean(newKey, old)
                    k().remove(key)
                }
            }
            j()
        } catch (e: Throwable) {
            // On any throw, b() runs before the error is rethrown, so construction fails.
            b()
            throw e
        }
    }

    fun isPlatformAllowed(platform: String): Boolean {
        // False is the default passed for a platform with no stored flag.
        return a.getBoolean(platform, false)
    }

    /**
     * Writes under the same bare platform key that isPlatformAllowed reads and the migration
     * produces.
     */
    fun setPlatformAllowed(platform: String, allowed: Boolean) {
        a.edit()
            .putBoolean(platform, allowed)
            .apply()
    }
}
