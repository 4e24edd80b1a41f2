/*
 * On failure, sends the news play's current videos as the next list and reports the end.
 */
package org.elvanor.video.player

class NewsCalcPlayNextListError(
        private val play: NewsNextPlay
) : (Int) -> kotlin.Unit {

    override fun invoke(code: Int) {
        play.listener?.onNextListChanged(play.videos)
        play.listener?.onListEnd()
    }
}
