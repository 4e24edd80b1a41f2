package oh

/**
 * Posted on the event bus when audio data of [type] has been refreshed; [success] is false when
 * the refresh failed or brought nothing.
 */
class RefreshEvent @JvmOverloads constructor(val type: Int, val success: Boolean = true)
