// The Facebook SDK's FetchedAppSettingsManager under the machine-made name the app's merged event
// code uses: k queries the app's settings, read as a (implicit logging supported) and n (the
// suggested events setting).
package com.facebook.internal

object c0_2 {
    class Settings(val settings: FetchedAppSettings) {
        val a: Boolean get() = settings.supportsImplicitLogging()
        val n: String? get() = settings.suggestedEventsSetting
    }

    @JvmStatic
    fun k(applicationId: String?, forceRequery: Boolean): Settings? {
        if (applicationId == null) return null
        return FetchedAppSettingsManager.queryAppSettings(applicationId, forceRequery)?.let { Settings(it) }
    }
}
