package org.elvanor.audio.AudioRoom

import android.content.Intent
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioSheetListActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.shadows.ShadowLooper

/** Song sheets (the user's playlists): made, filled with tracks, read back by the sheet screen, tracks removed. */
@RunWith(AppTestRunner::class)
class SongSheetTest {

    private lateinit var source: MineDataSource

    @Before
    fun openFreshDatabase() {
        // Each test has a new app and data folder: forget the database opened by an earlier one.
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        source = AudioRoomProvider.getMineDataSource()
    }

    private fun track(rowId: String, type: String = "hymn") =
        Track(rowId = rowId, id = "id-$rowId", albumId = "a1", title = "Song $rowId", type = type, lan = source.language)

    @Test
    fun tracksAddedToSheetShowOnItsScreen() {
        source.saveSongSheets(listOf(SongSheet(id = "s1", title = "Evening", lan = source.language)))
        val tracks = listOf(track("r1"), track("r2"))
        AudioDataSource.getInstance().saveTracks(tracks)
        // As the "add to sheet" dialog does it (ActionClickListener 2).
        source.saveSongSheetLists(ArrayList(tracks.map { source.createSongSheetList("s1", it) }))

        assertEquals(listOf("Evening"), source.getSongSheets().filter { it.id == "s1" }.map { it.title })
        assertEquals(2, source.getSheetTrackCount("s1"))

        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val intent = Intent().putExtra("sheetId", "s1").putExtra("sheetName", "Evening")
        val screen = Robolectric.buildActivity(AudioSheetListActivity::class.java, intent).setup().get()
        // The sheet's tracks are read on Room's query thread, then posted to the screen.
        var waits = 0
        while (screen.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("r1", "r2"), screen.tracks.map { it.rowId })
    }

    @Test
    fun removingTracksDropsUnsyncedAndMarksSyncedOnes() {
        source.saveSongSheets(listOf(SongSheet(id = "s2", title = "Morning", lan = source.language)))
        val fresh = track("r3")
        val synced = track("r4", type = "shxg")
        val entries = ArrayList(listOf(fresh, synced).map { source.createSongSheetList("s2", it) })
        // The id joins sheet and track; the hymn group types are stored as "hymn".
        assertEquals(listOf("s2_id-r3", "s2_id-r4"), entries.map { it.rowId })
        assertEquals("hymn", entries[1].type)
        entries[1].status = 0 // already on the server
        source.saveSongSheetLists(entries)

        source.removeTracksFromSheet("s2", listOf(fresh, synced))

        assertEquals(0, source.getSheetTrackCount("s2"))
        // The unsynced addition is gone; the synced row stays, marked 2, for the next sync to delete.
        val pending = source.getUnsyncedSongSheetLists().filter { it.sheetId == "s2" }
        assertEquals(listOf("r4" to 2), pending.map { it.trackId to it.status })
    }
}
