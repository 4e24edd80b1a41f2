package org.elvanor.audio

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.events.AudioRoomProvider
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioRoom.findTrackByRowId
import org.elvanor.audio.fragment.AudioHomeFragment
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

/** The favourites screen ("my music" → favourites), on the stand-in's audio: each tab lists the collected tracks of its kind; its multi-select takes tracks out. */
@RunWith(AppTestRunner::class)
class FavouritesTest {

    private lateinit var home: AudioHomeFragment

    @Before
    fun openTheAudioTab() {
        home = openAudioTab()
    }

    /** Later tests may read the whole collection (AudioSyncTest): these favourites go; the album screens bound the music service. */
    @After
    fun dropTheFavourites() {
        val mine = AudioRoomProvider.getMineDataSource()
        mine.deleteCollectTracks(ArrayList(mine.getCollectedTracks().map { it.trackId }))
        stopPlayback()
        closeOpenedScreens()
    }

    /** As the "my music" page's favourites row opens it; the pager makes its pages as it is laid out. */
    private fun open(): AudioCollectActivity {
        val screen = Robolectric.buildActivity(AudioCollectActivity::class.java, Intent()).setup().also { openedScreens += it }.get()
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
        collect(home, 0, 0)
        collect(home, 1, 1)

        val rows = list(open().fragmentsByPosition[0] as AudioRecentFragment)

        val titles = (1..2).map { rows.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_song_title).text.toString() }
        assertEquals(listOf("Morning Has Come", "Evening Song"), titles)
    }

    @Test
    fun withDailyWordsAndReadingsTheSermonsTabIsLast() {
        val screen = open()
        screen.findViewById<androidx.viewpager3.widget.ViewPager3>(R.id.view_pager).setCurrentItem(3, false)
        lay(screen.window.decorView)

        assertEquals(listOf("hymns", "dailyGodWord", "reading", "sermon"), (0..3).map { (screen.fragmentsByPosition[it] as AudioRecentFragment).albumType })
    }

    @Test
    fun multiSelectRemovesTheTappedTrackFromFavourites() {
        collect(home, 0, 0, 1)
        val rows = list(open().fragmentsByPosition[0] as AudioRecentFragment)
        rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_multi_select).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val choice = Robolectric.buildActivity(AudioMultipleChoiceActivity::class.java, intent).setup().also { openedScreens += it }.get()
        val choices = choice.findViewById<RecyclerView>(R.id.recycler_view).also { lay(it) }

        choices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The tap is counted and the actions are offered.
        assertEquals(1, choice.selectedCount)
        assertTrue(choice.findViewById<View>(R.id.iv_delete).isEnabled)
        choice.findViewById<View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf("Morning Has Come"), AudioRoomProvider.getMineDataSource().getCollectedTracks().map { AudioDataSource.getInstance().trackDao!!.findTrackByRowId(it.trackId)!!.title })
    }
}
