// Replacement for the analytics SDK's user settings under the name its codeless code uses; the
// served settings manager loads itself on first read.
package sdk

import com.facebook.UserSettingsManager

object UserSettings {
    @JvmStatic
    val instance: UserSettings
        get() = this

    fun ensureInitialized() {
    }

    object setupFlag {
        fun isEnabled(): Boolean = UserSettingsManager.getCodelessSetupEnabled()
    }
}
