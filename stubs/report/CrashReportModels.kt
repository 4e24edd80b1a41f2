// Replacement for the crash-report library's session report records: the app and the operating
// system a report comes from.
package report

class ReportSession

class ReportPayload

class AppReport(
    val identifier: String?,
    val version: String?,
    val developmentPlatformVersion: Int?,
    val displayVersion: String?,
    val organization: String?,
    val installationUuid: String?,
    val session: ReportSession?,
    val payload: ReportPayload?
)

class OsInfo(val version: String, val buildVersion: String, val platform: Int, val jailbroken: Boolean)
