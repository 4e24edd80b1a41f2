package org.elvanor.video.player

/**
 * What plays after the current video: the next one when it ends, or the one picked from the list.
 */
interface INextPlay {
    fun onVideoEnd()

    fun playAt(currentIndex: Int)
}
