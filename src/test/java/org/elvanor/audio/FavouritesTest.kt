package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.fragment.AudioRecentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The favourites screen ("my music" → favourites): each tab lists the collected tracks of its kind; its multi-select takes tracks out. */
@RunWith(AppTestRunner::class)
class FavouritesTest {

    private lateinit var source: AudioDataSource

    @Before
    fun openFreshDatabase() {
        source = freshAudioData()
    }

    /** Later tests may read the whole collection (AudioSyncTest): these favourites go. */
    @After
    fun dropTheFavourites() {
        AudioRoomProvider.getMineDataSource().deleteCollectTracks(arrayListOf("fv-h1", "fv-h2", "fv-m1", "fv-m2"))
    }

    private fun collect(vararg tracks: Track) {
        source.saveTracks(tracks.toList())
        AudioRoomProvider.getMineDataSource().saveCollectTracks(ArrayList(tracks.map {
            CollectTrack(trackId = it.rowId, id = it.id, albumId = it.albumId, type = it.type, collected = 1, lan = source.language)
        }))
    }

    private fun hymn(rowId: String, albumId: String) =
        Track(rowId = rowId, id = "id-$rowId", albumId = albumId, title = "Hymn $rowId", type = albumId, lan = source.language)


    /** As the "my music" page's favourites row opens it; the pager makes its pages as it is laid out. */
    private fun open(): AudioCollectActivity {
        val screen = Robolectric.buildActivity(AudioCollectActivity::class.java, Intent()).setup().get()
        lay(screen.window.decorView)
        return screen
    }

    /** The page's list once Room's query thread has posted the page's tracks. */
    private fun list(page: AudioRecentFragment): RecyclerView {
        var waits = 0
        while (page.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        return page.view!!.findViewById<RecyclerView>(R.id.rv_list).also { lay(it) }
    }

    @Test
    fun hymnsTabListsTheCollectedHymnsOfBothBooks() {
        collect(hymn("fv-h1", "shxg"), hymn("fv-h2", "jlsg"))

        val rows = list(open().fragmentsByPosition[0] as AudioRecentFragment)

        val titles = (1..2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString() }
        assertEquals(listOf("Hymn fv-h1", "Hymn fv-h2"), titles)
    }

    @Test
    fun withReadingsTheThirdTabIsTheSermonsTab() {
        source.reading = arrayListOf(Album(rowId = "fv-r", id = "fv-r", title = "Readings", category = "reading"))

        val screen = open()
        screen.findViewById<androidx.viewpager3.widget.ViewPager3>(R.id.view_pager).currentItem = 2
        lay(screen.window.decorView)

        assertEquals(listOf("hymns", "reading", "sermon"), (0..2).map { (screen.fragmentsByPosition[it] as AudioRecentFragment).albumType })
    }

    @Test
    fun multiSelectRemovesTheTappedTrackFromFavourites() {
        collect(hymn("fv-m1", "shxg"), hymn("fv-m2", "shxg"))
        val rows = list(open().fragmentsByPosition[0] as AudioRecentFragment)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_multi_select).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val choice = Robolectric.buildActivity(AudioMultipleChoiceActivity::class.java, intent).setup().get()
        val choices = choice.findViewById<RecyclerView>(R.id.recycler_view).also { lay(it) }

        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap is counted and the actions are offered.
        assertEquals(1, choice.selectedCount)
        assertTrue(choice.findViewById<View>(R.id.iv_delete).isEnabled)
        choice.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("fv-m1"), AudioRoomProvider.getMineDataSource().getCollectedTracks().map { it.trackId })
    }
}
