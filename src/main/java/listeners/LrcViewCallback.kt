package listeners

import player.LyricSeekHandler

/**
 * The lyric view's click listener, made with the player screen and the callback kind (15): a tap on
 * the timeline's play button seeks the player through it, as LyricSeekHandler does.
 */
@Suppress("FunctionName")
fun LrcViewCallback(target: Any?, kind: Int): LyricSeekHandler = LyricSeekHandler(target)
