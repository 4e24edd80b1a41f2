package org.elvanor.audio.fragment

import org.elvanor.audio.openAudioTab
import org.elvanor.audio.albumRows
import org.elvanor.audio.audioTab
import org.elvanor.audio.rowAt
import org.elvanor.audio.sections
import org.elvanor.audio.startMain
import org.elvanor.audio.stopPlayback
import org.elvanor.audio.closeOpenedScreens
import org.elvanor.audio.openedScreens
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Album
import org.elvanor.audio.AudioDetailActivity
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.audio.AudioMusicController
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.audio.AudioSettingActivity
import org.elvanor.audio.R
import org.elvanor.home.await
import org.elvanor.plan.awaitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import server.StandInServer
import java.io.File

/** The audio tab from the start, as a user sees it: its sections (the loading layout's content) list the stand-in's new songs and albums; an album tapped opens it, a new song plays in the new songs' queue (the mini players show it, the tab's its progress and play state, and "no audio" once the queue is cleared); its settings button; Retry after a failed load. */
@RunWith(AppTestRunner::class)
class AudioHomeAlbumsTest {

    @After
    fun close() = closeOpenedScreens()

    /** The titles [row]'s list shows, in order (each brought on screen). */
    private fun titles(row: RecyclerView.ViewHolder, list: Int = R.id.rv_audio_album, title: Int = R.id.tv_audio_album_title): List<String> {
        val albums = row.itemView.findViewById<RecyclerView>(list)
        return (0 until albums.adapter!!.itemCount).map { rowAt(albums, it).itemView.findViewById<TextView>(title).text.toString() }
    }

    /** The tab shows its sections: the loading layout's content, with its error view and spinner gone. */
    private fun assertSectionsShown(home: AudioHomeFragment) {
        val loading = com.bumptech.glide.e.r(home)!!
        assertTrue(loading.isAllHidden)
        assertFalse(loading.isErrorShown)
        assertTrue(albumRows(home).isShown)
    }

    @Test
    fun fromTheStartTheTabShowsTheServersSectionsAndATapOpensAnAlbum() {
        val home = openAudioTab()
        assertSectionsShown(home)
        val list = albumRows(home)

        // The stand-in's two hymn books; its hymns, the newest added first; its hymn albums, daily words and readings.
        assertEquals(listOf("Songs of the New Day", "Songs of Thanks"), titles(rowAt(list, 0)))
        assertEquals(listOf("Evening Song", "Walking Together", "River of Peace", "Thankful Hearts", "Morning Has Come"),
            titles(rowAt(list, 1), R.id.rv_newest_hymn, R.id.tv_song_title))
        assertEquals(listOf("Dawn Songs", "Quiet Songs"), titles(rowAt(list, 2)))
        assertEquals(listOf("Words for Each Day"), titles(rowAt(list, 3)))
        assertEquals(listOf("Readings on Patience", "Readings on Kindness"), titles(rowAt(list, 4)))
        // The sermons row (last) lists its album.
        assertEquals(1, titles(rowAt(list, 5), R.id.rv_newest_hymn, R.id.tv_sermon_chapter_one).size)

        rowAt(rowAt(list, 0).itemView.findViewById(R.id.rv_audio_album), 1).itemView.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
        assertEquals("jlsg", next.getParcelableExtra<Album>("album")!!.id)
    }

    /** [mini] shows "no audio" alone (its queue button off), or [title] alone. */
    private fun assertMiniShows(mini: AudioMusicController, title: String?) {
        assertEquals(title != null, mini.findViewById<View>(R.id.iv_audio_queue).isEnabled)
        assertEquals(title == null, mini.findViewById<View>(R.id.tv_no_play_list).isShown)
        assertEquals(title != null, mini.findViewById<View>(R.id.layout_song_info).isShown)
        title?.let { assertEquals(it, mini.findViewById<TextView>(R.id.tv_song_title).text.toString()) }
    }

    @Test
    fun aNewSongPlaysInTheNewSongsQueueAndMoreOpensThem() {
        val home = openAudioTab()
        val newSongs = rowAt(albumRows(home), 1)
        val mini = home.view!!.findViewById<AudioMusicController>(R.id.music_controller)
        assertMiniShows(mini, null)
        try {
            // bound by the main screen
            awaitUntil { PlaybackController.service?.application === RuntimeEnvironment.getApplication() }
            // repeated as the player's repeat button sets "one track": the tone does not give way to the next before it is seen
            PlaybackController.service!!.repeatMode = 2
            rowAt(newSongs.itemView.findViewById(R.id.rv_newest_hymn), 1).itemView.performClick()
            // the second newest hymn (the queue is opened at it on the service's thread)
            awaitUntil { PlaybackController.getCurrentTrack().id == "h103" }
            assertEquals("h103", PlaybackController.getCurrentTrack().id)
            // the queue of the stand-in's new songs' album
            assertEquals("newSongs" + AudioDataSource.getInstance().language, PlaybackController.getPlaylistId())
            awaitUntil { mini.findViewById<View>(R.id.layout_song_info).isShown }
            assertMiniShows(mini, "Walking Together")
            // its progress moves (the stand-in's song is a minute long: the bar shows no track under ten seconds)
            val progress = mini.findViewById<ProgressBar>(R.id.progress)
            val from = progress.progress
            await { progress.max == 60_000 && progress.progress != from }
            assertEquals(60_000, progress.max)
            assertNotEquals(from, progress.progress)
            // its button pauses the song and plays it again, its icon following
            val play = mini.findViewById<ImageView>(R.id.iv_play_pause)
            val icon = { shadowOf(play.drawable).createdFromResId }
            play.performClick()
            await { icon() == R.drawable.ic_audio_controller_play }
            assertFalse(PlaybackController.isPlaying())
            assertEquals(R.drawable.ic_audio_controller_play, icon())
            play.performClick()
            await { icon() == R.drawable.ic_audio_controller_pause }
            assertTrue(PlaybackController.isPlaying())
            assertEquals(R.drawable.ic_audio_controller_pause, icon())

            rowAt(albumRows(home), 1).itemView.findViewById<View>(R.id.tv_action_more).performClick()
            val next = shadowOf(home.requireActivity()).nextStartedActivity
            assertEquals(AudioDetailActivity::class.java.name, next.component!!.className)
            assertEquals("newSongs", next.getParcelableExtra<Album>("album")!!.id)
            // the album screen's mini player, made while the song plays
            val detail = Robolectric.buildActivity(AudioDetailActivity::class.java, next).setup().also { openedScreens += it }.get()
            val bar = detail.findViewById<AudioMusicController>(R.id.audio_music_controller)
            assertMiniShows(bar, "Walking Together")
            // another song tapped there shows in its mini player at once
            val tracks = detail.findViewById<RecyclerView>(R.id.rv_list)
            awaitUntil { (tracks.adapter as AudioDetailAdapter).trackList.any { it.id == "h101" } }
            rowAt(tracks, (tracks.adapter as AudioDetailAdapter).trackList.indexOfFirst { it.id == "h101" }).itemView.performClick()
            await { bar.findViewById<TextView>(R.id.tv_song_title).text.toString() == "Morning Has Come" }
            assertMiniShows(bar, "Morning Has Come")

            // its queue cleared row by row from there: "no audio" there, and on the tab once back
            bar.findViewById<View>(R.id.iv_audio_queue).performClick()
            val queue = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_playlist)
            repeat(queue.adapter!!.itemCount) { rowAt(queue, 0).itemView.findViewById<View>(R.id.iv_audio_clear).performClick() }
            awaitUntil { bar.findViewById<View>(R.id.tv_no_play_list).isShown }
            assertMiniShows(bar, null)
            detail.onBackPressedDispatcher.onBackPressed()
            assertTrue(detail.isFinishing)
            assertMiniShows(mini, null)
        } finally {
            stopPlayback()
        }
    }

    @Test
    fun settingsButtonOpensTheAudioSettings() {
        val home = openAudioTab()
        val settings = home.requireActivity().findViewById<View>(R.id.iv_audio_setting)
        assertTrue(settings.isShown)
        settings.performClick()
        assertEquals(AudioSettingActivity::class.java.name, shadowOf(home.requireActivity()).nextStartedActivity.component!!.className)
    }

    @Test
    fun retryAfterAFailedLoadBringsTheSectionsBack() {
        val main = startMain()
        val data = StandInServer.data
        try {
            // a server without its data fails the tab's answers: its error view shows
            StandInServer.data = File("target/s14-no-audio-data")
            val home = audioTab(main) { it.isErrorShown }
            // both of the tab's requests answered so
            repeat(25) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            val loading = com.bumptech.glide.e.r(home)!!
            assertTrue(loading.isErrorShown)

            val retry = loading.getChildAt(1).findViewById<View>(org.elvanor.arch.R.id.btn_retry)
            assertTrue(retry.isShown)
            StandInServer.data = data // the server has its data again when Retry is tapped
            retry.performClick()
            assertTrue(await { loading.isAllHidden })
            assertSectionsShown(sections(home))
            assertEquals(listOf("Songs of the New Day", "Songs of Thanks"), titles(rowAt(albumRows(home), 0)))
        } finally {
            StandInServer.data = data
        }
    }
}
