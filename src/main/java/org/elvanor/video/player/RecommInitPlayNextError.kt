/*
 * Reports a load error when the first recommended video fails.
 */
package org.elvanor.video.player

class RecommInitPlayNextError(
        private val play: RecommNextPlay
) : (Int) -> Unit {
    override fun invoke(code: Int) {
        play.listener?.onLoadError()
    }
}
