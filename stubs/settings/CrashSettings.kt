// Replacement for the crash-report library's settings records: when they expire, the session
// limits, the prompt settings and which reports are collected.
package settings

import prompt.PromptSettings

class CrashSettings(
    val expiresAtMillis: Long,
    val sessionSettings: SessionSettings,
    val promptSettings: PromptSettings,
    val featureSettings: FeatureSettings
)

class SessionSettings(val maxCustomExceptionEvents: Int = 8, val maxCompleteSessionsCount: Int = 4)

class FeatureSettings(val collectReports: Boolean, val collectAnrs: Boolean)
