package org.elvanor.video.player

import org.elvanor.router.model.Video

/**
 * The up-next list of a custom playlist (the "videoIds" argument, paged [pageSize] ids at a time)
 * that [CustomListVideoPlayerActivity] plays; [dao] shows it.
 */
class CustomListController : CustomListNextPlay() {

    var dao: VideoListBinder? = null
        set(value) {
            field = value
            listener = value
        }

    /** The videos loaded so far. */
    var dataList: MutableList<Video>
        get() = videos
        set(value) {
            videos = value
        }

    /** The next page to load, from 1. */
    var page: Int
        get() = pageIndex + 1
        set(value) {
            pageIndex = value - 1
        }

    fun load(videoId: String) = initPlayNext(videoId)

    fun onItemSelected(index: Int) = playItem(index)

    fun refresh() {
        if (endReached) listener?.onListEnd() else loadMore()
    }

    fun handleVideoClick(videoId: String) = load(videoId)
}
