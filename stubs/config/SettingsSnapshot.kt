// Replacement for the crash-report library's settings (not served): when they expire, the app
// part, the session limits and the feature switches read from the settings JSON.
package config

import session.SessionLimits

class SettingsSnapshot(val expiresAtMillis: Long, val appData: AppData, val sessionData: SessionLimits, val featureFlags: FeatureFlagSet)

/** The app part of the settings; nothing of it is kept. */
class AppData

class FeatureFlagSet(val collectReports: Boolean, val collectAnrs: Boolean)
