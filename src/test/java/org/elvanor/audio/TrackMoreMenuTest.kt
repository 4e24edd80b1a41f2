package org.elvanor.audio

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.SongSheet
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.fragment.AddToPlaylistFragment
import org.elvanor.plan.PlanViewUtils
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** A track row's "more" menu: a bottom sheet on phones (album detail), a popup on tablets (recent plays), and its actions. */
@RunWith(AppTestRunner::class)
class TrackMoreMenuTest {

    private lateinit var source: AudioDataSource

    @Before
    fun openFreshDatabase() {
        startApp()
        AudioDataBase.INSTANCE = null
        MineDataSource.instance = null
        AudioDataSource.instance = null
        source = AudioDataSource.getInstance()
    }

    /** The detail screen binds the music service; later tests may read the whole collection (AudioSyncTest). */
    @After
    fun letGo() {
        PlaybackController.service = null
        AudioRoomProvider.getMineDataSource().deleteCollectTracks(arrayListOf("tm-r2"))
    }

    private fun lay(list: RecyclerView) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1600)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun albumTracksMenuShowsTheTrackAndCollectsIt() {
        source.saveTracks((1..2).map { Track(rowId = "tm-r$it", id = "tm-t$it", albumId = "tm-a1", title = "Psalm $it", type = "hymn", lan = source.language) })
        val album = Album(rowId = "tm-a1", id = "tm-a1", title = "Psalms", category = "hymn")
        val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, Intent().putExtra("album", album)).setup().get()
        var waits = 0
        while (detail.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        val list = detail.findViewById<RecyclerView>(R.id.rv_list)
        lay(list)

        PlanViewUtils.findThreeDotIcon(list.findViewHolderForAdapterPosition(1)!!).performClick()
        // The menu follows the track's stored row (read on Room's query thread).
        Thread.sleep(100)
        ShadowLooper.idleMainLooper()
        val menu = ShadowDialog.getLatestDialog()
        assertEquals("Psalm 2", menu.findViewById<TextView>(R.id.tv_audio_detail_title).text.toString())

        menu.findViewById<View>(R.id.ll_audio_detail_collect).performClick()
        assertTrue(AudioRoomProvider.getMineDataSource().isCollected("tm-r2"))
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun onATabletRecentTracksMenuAddsItToASheet() {
        val mine = AudioRoomProvider.getMineDataSource()
        mine.saveSongSheets(listOf(SongSheet(id = "tm-s1", title = "Tablet sheet", lan = source.language)))
        val hymn = Track(rowId = "tm-h1", id = "id-tm-h1", albumId = "shxg", title = "Hymn tm-h1", type = "shxg", lan = source.language)
        source.saveTracks(listOf(hymn))
        // As the player records a play (written on an IO thread).
        mine.insertRecentPlay(hymn)
        var waits = 0
        while (AudioDataBase.database.getRecentPlayDao().countRecentPlayTracksAll(source.language) == 0 && waits++ < 250) Thread.sleep(20)
        val screen = Robolectric.buildActivity(AudioRecentActivity::class.java, Intent()).setup().get()
        val page = screen.fragment!!
        waits = 0
        while (page.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(page.view!!.findViewById(R.id.rv_list))

        PlanViewUtils.findThreeDotIcon(page.view!!.findViewById<RecyclerView>(R.id.rv_list).findViewHolderForAdapterPosition(1)!!).performClick()
        ShadowLooper.idleMainLooper()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_audio_add_to).performClick()
        ShadowLooper.idleMainLooper()
        val sheets = screen.supportFragmentManager.fragments.filterIsInstance<AddToPlaylistFragment>().single().view!!.findViewById<RecyclerView>(R.id.rv_playlist)
        lay(sheets)
        (0 until sheets.childCount).map { sheets.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tv_sheet_name).text == "Tablet sheet" }.performClick()

        assertEquals(1, mine.getSheetTrackCount("tm-s1"))
    }
}
