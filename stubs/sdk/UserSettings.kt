// Replacement for the analytics SDK's user settings under the name its codeless code uses; the
// served SDK loads its settings on first read.
package sdk

import com.facebook.FacebookSdk

object UserSettings {
    @JvmStatic
    val instance: UserSettings
        get() = this

    fun ensureInitialized() {
    }

    object setupFlag {
        fun isEnabled(): Boolean = FacebookSdk.getCodelessSetupEnabled()
    }
}
