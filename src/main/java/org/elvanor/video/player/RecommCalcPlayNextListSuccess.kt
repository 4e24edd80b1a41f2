/*
 * Replaces the recommended play's videos with the fetched ones. Each video gets the id of the
 * entry in the article model's video list that has the same video id, or an empty string when
 * there is no model, list or match. It then reports the list and its end.
 */
package org.elvanor.video.player

import org.elvanor.router.model.Video

class RecommCalcPlayNextListSuccess(
        private val play: RecommNextPlay
) : (List<Video>) -> Unit {
    override fun invoke(videos: List<Video>) {
        play.videos.clear()
        if (!videos.isEmpty()) {
            for (video in videos) {
                val vId = video.id
                var resId = ""
                val model = play.getRecommArticleModel()
                if (model != null) {
                    model.videoList?.let { beanList ->
                        if (beanList.isNotEmpty()) {
                            resId = beanList.firstOrNull { it.videoId == vId }?.let { it.id!! } ?: ""
                        }
                    }
                }
                video.resId = resId
                play.videos.add(video)
            }
        }

        play.listener?.onNextListChanged(play.videos)
        play.listener?.onListEnd()
    }
}
