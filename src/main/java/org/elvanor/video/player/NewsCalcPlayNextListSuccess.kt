/*
 * Tags each fetched video with its resource id and share text, both looked up by video id. It then
 * appends the videos to the news play's list and reports the end.
 */
package org.elvanor.video.player

import org.elvanor.router.model.Video

class NewsCalcPlayNextListSuccess(
        private val play: NewsNextPlay,
        private val resIdMap: Map<String, Int>,
        private val shareMap: Map<String, String>
) : (List<Video>) -> Unit {
    override fun invoke(videos: List<Video>) {
        videos.forEach {
            // A missing key gives the string "null", because toString is called on a null Int.
            it.resId = resIdMap[it.id].toString()
            val share = shareMap[it.id] ?: ""
            it.resShare = share
        }

        play.videos.addAll(videos)
        play.listener?.onNextListChanged(play.videos)
        play.listener?.onListEnd()
    }
}
