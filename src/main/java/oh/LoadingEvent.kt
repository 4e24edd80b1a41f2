package oh

/**
 * Posted on the event bus when loading of [type] starts ([loading] true) or ends.
 */
class LoadingEvent(val type: Int, val loading: Boolean)
