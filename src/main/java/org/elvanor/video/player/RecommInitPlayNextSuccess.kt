/*
 * Hands the first loaded recommended video to the listener as the video to play.
 */
package org.elvanor.video.player

import org.elvanor.router.model.Video

class RecommInitPlayNextSuccess(
        private val play: RecommNextPlay
) : (Video) -> Unit {
    override fun invoke(video: Video) {
        play.listener?.onNextVideo(video)
    }
}
