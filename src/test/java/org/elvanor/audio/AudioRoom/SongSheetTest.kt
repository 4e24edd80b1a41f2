package org.elvanor.audio.AudioRoom

import org.elvanor.audio.lay
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openedScreens
import org.elvanor.audio.collect
import org.elvanor.audio.openAlbum
import org.elvanor.audio.openAudioTab
import org.elvanor.audio.myMusic
import org.elvanor.audio.rowAt
import org.elvanor.audio.stopPlayback
import org.elvanor.plan.PlanViewUtils
import org.robolectric.shadows.ShadowDialog
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.shadows.ShadowLooper

/** Song sheets (the user's playlists): made, filled with the stand-in's tracks from their "more" menu, read back by the sheet screen, tracks removed; the "my music" page lists them under a sticky header. */
@RunWith(AppTestRunner::class)
class SongSheetTest {

    /** The album screens bound the music service; later tests may read the whole collection (AudioSyncTest). */
    @After
    fun close() {
        source.deleteCollectTracks(ArrayList(source.getCollectedTracks().map { it.trackId }))
        stopPlayback()
        closeOpenedScreens()
    }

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
        val home = openAudioTab()
        source = AudioRoomProvider.getMineDataSource()
        source.saveSongSheets(listOf(SongSheet(id = "s1", title = "Evening", lan = source.language)))
        // The stand-in's first hymn book; its first two hymns added to the sheet from their "more" menu.
        val detail = openAlbum(home, 0, 0)
        for (position in 0..1) {
            PlanViewUtils.findThreeDotIcon(rowAt(detail.findViewById(R.id.rv_list), position)).performClick()
            Thread.sleep(100) // the menu follows the track's stored row (read on Room's query thread)
            ShadowLooper.idleMainLooper()
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_audio_add_to).performClick()
            ShadowLooper.idleMainLooper()
            val sheets = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_playlist)
            lay(sheets)
            (0 until sheets.childCount).map { sheets.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tv_sheet_name)?.text == "Evening" }.performClick()
            ShadowLooper.idleMainLooper()
        }

        assertEquals(listOf("Evening"), source.getSongSheets().filter { it.id == "s1" }.map { it.title })
        assertEquals(2, source.getSheetTrackCount("s1"))

        val intent = Intent().putExtra("sheetId", "s1").putExtra("sheetName", "Evening")
        val screen = Robolectric.buildActivity(AudioSheetListActivity::class.java, intent).setup().also { openedScreens += it }.get()
        // The sheet's tracks are read on Room's query thread, then posted to the screen.
        var waits = 0
        while (screen.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        assertEquals(listOf("Morning Has Come", "River of Peace"), screen.tracks.map { it.title })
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

    @Test
    fun myMusicPageCountsFavouritesAndKeepsItsEditRowOnTop() {
        val home = openAudioTab()
        source = AudioRoomProvider.getMineDataSource()
        source.saveSongSheets((1..12).map { SongSheet(id = "st$it", title = "Sheet $it", lan = source.language) })
        // A hymn of the stand-in's first book collected from its "more" menu.
        collect(home, 0, 0)
        val page = myMusic(home)
        val list = page.view!!.findViewById<RecyclerView>(R.id.rv_mine_list)
        // The counts are read on Room's query thread, then posted to the page.
        var waits = 0
        while (page.pendingCount == 0 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(list, 600)
        assertEquals("1", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tv_sheet_count).text.toString())

        // Scrolled past the edit row (row 1), a copy of it stays on top; back at the top it goes.
        val header = page.view!!.findViewById<View>(R.id.shc)
        list.scrollBy(0, 400)
        list.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        assertEquals(View.VISIBLE, header.visibility)
        list.scrollToPosition(0)
        lay(list, 600)
        list.draw(Canvas(Bitmap.createBitmap(1080, 600, Bitmap.Config.ARGB_8888)))
        assertEquals(View.GONE, header.visibility)
    }

}
