// Replacement for the crash-report library's settings parser contract (the variant that builds
// a settings snapshot).
package settings

import config.SettingsSnapshot
import core.TimeSource
import org.json.JSONObject

interface SettingsJsonParser {
    fun buildFromJson(timeSource: TimeSource, jSONObject: JSONObject): SettingsSnapshot
}
