package scroll

/**
 * A scroll listener of the video list screens.
 */
interface ScrollCallback
