package org.elvanor.audio.fragment

import events.DownloadStateEvent
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.freshAudioData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The whole search's readings tab: the stand-in's answer for a word is stored and the tab lists what the Track table holds for it. */
@RunWith(AppTestRunner::class)
class ReadingSearchTest {

    private var answers = 0

    /** Told on the main thread, as the search tabs are: the screens' events posted meanwhile are delivered too. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchAnswer(event: DownloadStateEvent) {
        if (event.state == 6 && event.needsRefresh) answers++
    }

    @Test
    fun searchingTwiceListsAReadingOnceAndItsAlbumKeepsOneCopy() {
        val source = freshAudioData()
        EventBus.getDefault().register(this)
        try {
            // The same word searched twice, as the readings tab asks the server (the answer is stored on an IO thread).
            for (n in 1..2) {
                source.refreshSearchResult("reading", "harvest")
                var waits = 0
                while (answers < n && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            }
        } finally {
            EventBus.getDefault().unregister(this)
        }

        // What the readings tab lists for the word, and the album's own list.
        assertEquals(listOf("Waiting for the harvest"), source.trackDao!!.searchReading(source.language, "%harvest%").map { it.title })
        assertEquals(listOf("Waiting for the harvest"), source.getAlbumTracks(Album(id = "rd01", category = "reading")).map { it.title })
    }
}
