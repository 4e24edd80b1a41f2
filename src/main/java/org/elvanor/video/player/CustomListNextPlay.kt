/*
 * Pages through a fixed list of video ids taken from the arguments, fetching each page with one
 * comma-joined search and reusing the parent's next-list logic. initPlayNext must run first: it
 * fills videoIds and sets pageCount before the parent's refreshNextList can call loadMore.
 */
package org.elvanor.video.player

import org.elvanor.arch.videoApi.VideoClient
import org.elvanor.router.model.Video

open class CustomListNextPlay : ListNextPlay() {

    @JvmField var pageIndex: Int = 0
    @JvmField var videoIds: MutableList<String> = ArrayList()
    @JvmField var pageSize: Int = 48
    @JvmField var pageCount: Int = 1

    override fun loadMore() {
        // Takes the current page's slice, e.g. 100 ids with pageIndex 2 gives indices 96 to 99.
        val ids = videoIds.subList(pageIndex * pageSize, Math.min((pageIndex + 1) * pageSize, videoIds.size)).joinToString(",")

        fun onLoadSuccess(videos: List<Video>) {
            videos.forEach {
                // Videos already held are skipped, so a repeated result is not listed twice.
                if (!this.videos.contains(it))
                    this.videos.add(it)
            }

            pageIndex++
            if (pageIndex >= pageCount) {
                endReached = true
                listener?.onListEnd()
            }

            refreshNextList()
        }

        fun onError(code: Int) {
            if (videos.indexOf(currentVideo) == -1)
                listener?.onCurrentVideoMissing()

            listener?.onNextListChanged(nextVideos)
        }

        VideoClient.search(ids, ::onLoadSuccess, ::onError)
    }

    override fun initPlayNext(videoId: String?) {
        val ids = arguments?.getStringArrayList("videoIds") ?: listOf<String>()
        if (!ids.isEmpty())
            videoIds.addAll(ids)

        // Ceiling division with a floor of one: 100 ids give 3 pages, and 0 ids give 1.
        pageCount = Math.max(1, (videoIds.size + pageSize - 1) / pageSize)
        pageIndex = 0

        super.initPlayNext(videoId)
    }

}
