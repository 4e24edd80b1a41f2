// Stand-in for the Facebook SDK's CodelessManager.getCurrentDeviceSessionID (not public): the id of
// this device's codeless session, a random UUID made on first use and kept for the process.
package app.util

import java.util.UUID

object DeviceSession {
    private var sessionId: String? = null

    @JvmStatic
    @Synchronized
    fun getSessionId(): String = sessionId ?: UUID.randomUUID().toString().also { sessionId = it }
}
