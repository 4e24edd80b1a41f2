package org.elvanor.audio.AudioRoom

import org.elvanor.audio.freshAudioData
import oh.SyncEvent
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.AudioAlbum
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The server's album list of one kind (as its refresh hands it on): its albums are stored beside the other kinds' albums, whose tracks stay. */
@RunWith(AppTestRunner::class)
class ServerAlbumListTest {

    @Volatile
    private var stored = false

    @Subscribe
    fun onSync(event: SyncEvent) {
        if (event.type == 2) stored = true
    }

    @Test
    fun aKindsAlbumsAreStoredBesideTheOthersAndTheirTracksStay() {
        val source = freshAudioData()
        source.albumDao!!.insertAlbums(listOf(Album(rowId = "sa-r1" + source.language, id = "sa-r1", title = "Reading", category = "reading", lan = source.language)))
        source.saveTracks(listOf(Track(rowId = "sa-t1", id = "sa-t1", albumId = "sa-r1", title = "Morning reading", type = "reading", lan = source.language, downloaded = 2)))
        EventBus.getDefault().register(this)
        try {
            source.fillAlbumData(AudioAlbum(list = arrayListOf(Album(id = "sa-h1", title = "Hymn album 1"), Album(id = "sa-h2", title = "Hymn album 2"))), "hymnAlbum")
            // The albums are written on an IO thread, which ends by posting SyncEvent(2).
            var waits = 0
            while (!stored && waits++ < 250) Thread.sleep(20)
        } finally {
            EventBus.getDefault().unregister(this)
        }

        assertEquals(listOf("Hymn album 1", "Hymn album 2", "Reading"), listOf("sa-h1", "sa-h2", "sa-r1").map { source.albumDao!!.findAlbumByRowId(it + source.language)?.title })
        assertEquals(listOf("Morning reading"), source.trackDao!!.getTracksByAlbum("sa-r1", source.language).map { it.title })
    }
}
