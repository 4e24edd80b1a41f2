// Replacement for the crash-report library's settings parser contract: settings from the JSON
// that its server sends.
package settingsjson

import org.elvanor.arch.api.ApiClient
import org.json.JSONObject
import settings.CrashSettings

interface SettingsJsonParser {
    fun parse(invoker: ApiClient, settingsJson: JSONObject): CrashSettings
}
