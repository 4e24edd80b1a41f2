package org.elvanor.audio.SongHelper

import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.Track
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.elvanor.AppTestRunner

/** The audio sync's merge of the server's saved and deleted favourites into the local audio database. */
@RunWith(AppTestRunner::class)
class AudioSyncTest {

    @Test
    fun serverFavouritesAreMergedIntoTheLocalCollectionNewerVersionWinning() {
        val source = AudioRoomProvider.getMineSource()
        val lan = source.language
        fun local(id: String) = CollectTrack(trackId = "${id}_$lan", id = id, albumId = "al", type = "bible", collected = 1, lan = lan)
        source.saveCollectTracks(arrayListOf(local("t2"), local("t3"), local("t4")))

        // saved on the server: t1 (version 3), t2 (version 1); deleted there: t1 v2, t2 v1, t3 v5
        val saved = HashMap<String, Int?>()
        AudioSync.queueCollectTracks(listOf(Track(id = "t1", albumId = "al", type = "bible", lan = lan, version = 3),
            Track(id = "t2", albumId = "al", type = "bible", lan = lan, version = 1), null), saved)
        assertEquals(setOf("t1_$lan", "t2_$lan"), saved.keys)
        val deleted = hashMapOf<String, Int?>("t1_$lan" to 2, "t2_$lan" to 1, "t3_$lan" to 5)
        AudioSync.flushPendingChanges(saved, deleted, false)

        // t1's save is newer than its delete; t2's delete is as new as its save; t4 is untouched
        assertEquals(setOf("t2_$lan", "t3_$lan"), deleted.keys)
        assertEquals(listOf("t1_$lan", "t4_$lan"), source.getCollectedTracks().map { it.trackId }.sorted())
    }

    @Test
    fun sheetTracksAreQueuedByRowIdAndEmptyIdsSkipped() {
        val versions = HashMap<String, Int?>()
        AudioSync.queueSheetTracks(listOf(Track(id = "42", lan = "en", version = 2).apply { sheetId = "s1" },
            Track(id = "", lan = "en").apply { sheetId = "s1" }), versions)
        assertEquals(mapOf("s142" to 2), versions)
        val entry = AudioSync.pendingSheetLists["s142"]!!
        assertEquals("42_en", entry.trackId)
        assertEquals("s1", entry.sheetId)
        assertEquals(0, entry.status)
        assertEquals("42_en", AudioSync.pendingTracks["s142"]!!.rowId)
        // the album name and image segment the upload sends
        assertEquals("Hymns", AudioSync.getAlbumName(Track(albumTitle = "Hymns|Vol 2")))
        assertEquals("/a.jpg", AudioSync.parseImageSegment("img/md/a.jpg"))
        assertEquals("", AudioSync.parseImageSegment("img/a.jpg"))
    }
}
