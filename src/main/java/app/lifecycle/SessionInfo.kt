package app.lifecycle

import java.util.UUID

/** One app session: the time between the app coming to the foreground and it being left. */
class SessionInfo {
    /** Identifies the session in the events logged during it. */
    var sessionId: UUID = UUID.randomUUID()
}
