package org.elvanor.video.player

class RecommCalcPlayNextListError(
        private val play: RecommNextPlay
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        // Sends the current list again unchanged, then reports the error, so an empty list keeps
        // its error view (showing the list puts the list in place of the loading views).
        play.listener?.onNextListChanged(play.videos)
        play.listener?.onLoadError()
    }
}
