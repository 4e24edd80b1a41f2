package org.elvanor.audio

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.audio.AudioRoom.AudioDataBase
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.fragment.AudioRecentFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** "My music" → recently played: a hymn played from its book (the stand-in's) is listed; its row tapped again while it plays from there resumes at its place. */
@RunWith(AppTestRunner::class)
class RecentPlaysTest {

    /** Plays the first hymn of [book] until the player records the play, then opens the recent plays' hymns page, listed and laid out. */
    private fun playFirstAndOpenRecent(book: AudioDetailActivity): AudioRecentFragment {
        rowAt(book.findViewById(R.id.rv_list), 0).itemView.performClick()
        // The player records the play: its place taken on the main thread, the row written on an IO thread.
        val lan = AudioDataSource.getInstance().language
        var waits = 0
        while (AudioDataBase.database.getRecentPlayDao().countRecentPlayTracksAll(lan) == 0 && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        // paused: the tone would end as the next screen's start moves the clock on, and the queue go on to the next hymns
        PlaybackController.service!!.player!!.pause()
        // As the "my music" page's recent row opens it (NavClickListener 2): with the stand-in's other kinds, a tab each; hymns first.
        val screen = Robolectric.buildActivity(AudioRecentActivity::class.java, Intent()).setup().also { openedScreens += it }.get()
        ShadowLooper.idleMainLooper()
        val page = screen.fragmentsByPosition[0] as AudioRecentFragment
        waits = 0
        while (page.tracks.isEmpty() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
        lay(page.view!!.findViewById(R.id.rv_list))
        return page
    }

    @Test
    fun playedHymnIsListed() {
        val book = openAlbum(openAudioTab(), 0, 0)
        try {
            val played = rowAt(book.findViewById(R.id.rv_list), 0).itemView.findViewById<TextView>(R.id.tv_song_title).text.toString()
            val list = playFirstAndOpenRecent(book).view!!.findViewById<RecyclerView>(R.id.rv_list)

            assertTrue((0 until list.adapter!!.itemCount).mapNotNull { rowAt(list, it).itemView.findViewById<TextView?>(R.id.tv_song_title)?.text?.toString() }.contains(played))
        } finally {
            stopPlayback()
            closeOpenedScreens()
        }
    }

    @Test
    fun recentRowTappedAgainResumesAtItsPlace() {
        val book = openAlbum(openAudioTab(), 0, 0)
        try {
            val page = playFirstAndOpenRecent(book)
            val service = PlaybackController.service!!
            val list = page.view!!.findViewById<RecyclerView>(R.id.rv_list)
            val player = { service.player!!.exoPlayer!! }

            // The row's tap plays the recent list from it (a list of its own: from the start), then paused some way in, as the player screen's seek bar and pause leave it.
            rowAt(list, 1).itemView.performClick()
            var waits = 0
            // the clock goes on in steps: the player's own thread loads by it
            while (!(PlaybackController.getPlaylistId() == page.adapter!!.playlistId && player().isPlaying) && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
            val played = PlaybackController.getCurrentTrack().rowId
            PlaybackController.pause()
            service.seekTo(600)
            ShadowLooper.idleMainLooper()
            assertEquals(false, player().isPlaying)

            // Tapped again: the same track goes on from there.
            rowAt(list, 1).itemView.performClick()
            waits = 0
            while (!player().isPlaying && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }
            assertEquals(played, PlaybackController.getCurrentTrack().rowId)
            assertTrue(player().currentPosition >= 600)
        } finally {
            stopPlayback()
            closeOpenedScreens()
        }
    }
}
