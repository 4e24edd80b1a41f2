package org.elvanor.audio.AudioRoom

import org.elvanor.audio.lay
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.R
import org.elvanor.audio.fragment.AudioHomeFragment
import org.elvanor.cag.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openedScreens
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.shadows.ShadowLooper

/** Song sheets (the user's playlists): made, filled with tracks, read back by the sheet screen, tracks removed; the "my music" page lists them under a sticky header. */
@RunWith(AppTestRunner::class)
class SongSheetTest {

    @After
    fun close() = closeOpenedScreens()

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

    @Test
    fun myMusicPageCountsFavouritesAndKeepsItsEditRowOnTop() {
        source.saveSongSheets((1..12).map { SongSheet(id = "st$it", title = "Sheet $it", lan = source.language) })
        AudioDataSource.getInstance().saveTracks(listOf(track("fav1")))
        source.saveCollectTracks(arrayListOf(CollectTrack(trackId = "fav1", id = "id-fav1", collected = 1, lan = source.language)))
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().also { openedScreens += it }.get()
        AudioRoomProvider.bottomBar(main).selectedItemId = org.elvanor.cag.R.id.tab_music
        ShadowLooper.idleMainLooper()
        val home = main._fragmentSwitcher.currentFragment as AudioHomeFragment
        val pager = com.bumptech.glide.e.D(home)!!
        pager.currentItem = 1
        lay(pager, 1600)
        val page = home.getMineFragment()!!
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
