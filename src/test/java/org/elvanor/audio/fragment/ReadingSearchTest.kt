package org.elvanor.audio.fragment

import events.DownloadStateEvent
import kotlinx.coroutines.runBlocking
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioAlbumModel
import org.elvanor.arch.api.model.BaseModel
import org.elvanor.arch.api.util.Request
import org.elvanor.audio.AudioRoom.refreshSearchResultTask
import org.elvanor.audio.freshAudioData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowLooper

/** The whole search's readings tab: the server's answer is stored and the tab lists what the Track table holds for the word. */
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
        source.saveTracks(listOf(Track(rowId = "rs-t1_" + source.language, id = "rs-t1", albumId = "rs-a1", title = "Morning reading", type = "reading", lan = source.language)))
        EventBus.getDefault().register(this)
        try {
            // The same word searched twice; each time the server answers with the album's reading (stored on an IO thread).
            for (n in 1..2) {
                val request = Request<AudioAlbumModel, BaseModel<AudioAlbumModel>>().apply(refreshSearchResultTask("reading", "morning", source))
                runBlocking { request.loadData(BaseModel(AudioAlbumModel(lowUrl = "low/", highUrl = "high/", list = listOf(Track(id = "rs-t1", albumId = "rs-a1", title = "Morning reading"))), 1)) }
                var waits = 0
                while (answers < n && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            }
        } finally {
            EventBus.getDefault().unregister(this)
        }

        // What the readings tab lists for the word, and the album's own list.
        assertEquals(listOf("Morning reading"), source.trackDao!!.searchReading(source.language, "%morning%").map { it.title })
        assertEquals(listOf("Morning reading"), source.getAlbumTracks(Album(id = "rs-a1", category = "reading")).map { it.title })
    }
}
