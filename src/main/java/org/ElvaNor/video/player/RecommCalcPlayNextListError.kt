package org.elvanor.video.player

class RecommCalcPlayNextListError(
        private val play: RecommNextPlay
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // Reports the error, then sends the current list again unchanged.
        play.listener?.onLoadError()
        play.listener?.onNextListChanged(play.videos)
    }
}
