package oh

/**
 * Posted on the event bus after a sync step of [type] has run.
 */
class SyncEvent(val type: Int)
