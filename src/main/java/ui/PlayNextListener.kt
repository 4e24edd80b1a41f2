package ui

import org.elvanor.router.model.Video

/**
 * Told by an up-next list what changed.
 */
interface PlayNextListener {
    fun onListEnd()

    fun onCurrentVideoMissing()

    fun onNextListChanged(videos: MutableList<Video>)

    fun onNextVideo(video: Video)

    fun onLoadError()
}
