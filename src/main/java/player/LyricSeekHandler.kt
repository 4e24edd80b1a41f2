package player

/**
 * The lyric view's tap handler: a tap on a lyric line seeks [target], the audio player screen,
 * to that line.
 */
class LyricSeekHandler(val target: Any?)
