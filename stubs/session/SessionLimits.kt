// Replacement for the crash-report library's session limits record.
package session

class SessionLimits(val maxCustomExceptionEvents: Int)
