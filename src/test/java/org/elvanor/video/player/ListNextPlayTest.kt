package org.elvanor.video.player

import org.elvanor.router.model.Video
import org.junit.Assert.assertEquals
import org.junit.Test
import ui.PlayNextListener

/** The player's up-next queue once the whole playlist is known (no page is fetched). */
class ListNextPlayTest {

    private val played = mutableListOf<String>()
    private var queue = listOf<String>()
    private val next = ListNextPlay().apply {
        listener = object : PlayNextListener {
            override fun onListEnd() {}
            override fun onCurrentVideoMissing() {}
            override fun onNextListChanged(videos: MutableList<Video>) { queue = videos.map { it.id } }
            override fun onNextVideo(video: Video) { played += video.id }
            override fun onLoadError() {}
        }
        endReached = true
        videos = listOf("A", "B", "C", "D").map(::Video).toMutableList()
    }

    @Test
    fun queueWrapsAroundTheCurrentVideo() {
        next.currentVideo.id = "Z" // not in the list: everything is up next
        next.refreshNextList()
        assertEquals(listOf("A", "B", "C", "D"), queue)

        next.playItem(1) // B from the queue
        assertEquals(listOf("C", "D", "A"), queue)
        next.playNext()
        next.playNext()
        assertEquals(listOf("A", "B", "C"), queue)
        next.playNext() // from the last one back to the first
        assertEquals(listOf("B", "C", "D"), queue)
        next.playItem(9) // out of range: the first queued one
        assertEquals(listOf("B", "C", "D", "A", "B"), played)
        assertEquals(listOf("C", "D", "A"), queue)
    }
}
