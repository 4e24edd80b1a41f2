package mediaevents

/**
 * Media data of [type] is ready (1 hymns, 2 albums).
 */
class MediaEvent(val type: Int)
