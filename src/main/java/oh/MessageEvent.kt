package oh

/**
 * Posted on the event bus about [payload] (for example a downloaded track): [type] tells what
 * happened, [flag] and [state] carry its details.
 */
class MessageEvent(val type: Int, val flag: Boolean, val payload: Any?, val state: Int)
