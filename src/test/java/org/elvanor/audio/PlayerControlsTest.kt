package org.elvanor.audio

import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import app.config.AppPrefs
import app.music.PlaybackController
import com.blankj.utilcode.util.SPUtils
import com.service.MusicService
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.MineDataSource
import org.elvanor.audio.config.AudioDataConfig
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/** The player screen's controls over a playing queue: repeat and shuffle, previous/next, seeking, collecting and the lyric offset. */
@RunWith(AppTestRunner::class)
class PlayerControlsTest {

    private val tracks = (1..3).map { Track(rowId = "pc-r$it", id = "pc-t$it", title = "Song $it", type = "hymn", albumTitle = "Psalms") }
    private lateinit var service: MusicService
    private var screen: ActivityController<AudioPlayerActivity>? = null

    /** An album's second track is playing (its queue is set as an album row's tap sets it), then the player opens. */
    private fun openPlayer(): AudioPlayerActivity {
        val app = startApp()
        AudioDataConfig.getInstance()
        SPUtils.getInstance("").put("repeatMode", 0)
        SPUtils.getInstance("").put("listShuffle", false)
        service = bindMusicService(app)
        screen = playAndOpenPlayer(service, tracks, 1, "pc-album", "Psalms")
        return screen!!.get()
    }

    /** Lets the playback thread open the index it was asked for. */
    private fun runPlayback() {
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
    }

    @After
    fun close() {
        closePlayer(screen)
    }

    @Test
    fun repeatCyclesItsModesAndShuffleKeepsTheCurrentTrack() {
        val player = openPlayer()
        val repeat = player.findViewById<ImageView>(R.id.iv_player_repeat)
        repeat.performClick()
        assertEquals(R.drawable.ic_repeat_one, shadowOf(repeat.drawable).createdFromResId)
        assertEquals(2, service.repeatMode) // the service's "one track"
        assertEquals(1, SPUtils.getInstance("").getInt("repeatMode"))
        repeat.performClick()
        assertEquals(R.drawable.ic_repeat_all, shadowOf(repeat.drawable).createdFromResId)
        assertEquals(1, service.repeatMode)
        repeat.performClick()
        assertEquals(R.drawable.ic_player_normal, shadowOf(repeat.drawable).createdFromResId)
        assertEquals(0, service.repeatMode)

        val shuffle = player.findViewById<View>(R.id.iv_player_shuffle)
        shuffle.performClick()
        assertEquals("pc-r2", PlaybackController.getCurrentTrack().rowId)
        assertEquals(0, service.position)
        assertTrue(SPUtils.getInstance("").getBoolean("listShuffle"))
        shuffle.performClick()
        assertEquals(tracks.map { it.rowId }, PlaybackController.getQueue().map { it.rowId })
        assertEquals(1, service.position)
        assertFalse(SPUtils.getInstance("").getBoolean("listShuffle"))
    }

    @Test
    fun shuffleTurnedOnIsTheModeTheMainScreenRestores() {
        val player = openPlayer()
        player.findViewById<View>(R.id.iv_player_shuffle).performClick()
        // MainActivity's refresh gives the music service this mode.
        assertEquals(1, AppPrefs.instance.shuffleMode)
    }

    @Test
    fun previousAndNextOpenTheNeighbouringTracks() {
        val player = openPlayer()
        player.findViewById<View>(R.id.iv_player_prev).performClick()
        runPlayback()
        assertEquals(0, service.position)
        assertEquals("Song 1", player.findViewById<TextView>(R.id.tv_player_title).text.toString())
        player.findViewById<View>(R.id.iv_player_next).performClick()
        runPlayback()
        assertEquals(1, service.position)
        assertEquals("Song 2", player.findViewById<TextView>(R.id.tv_player_title).text.toString())
    }

    @Test
    fun releasingTheSeekBarWhilePausedShowsItsTime() {
        val player = openPlayer()
        val bar = player.findViewById<SeekBar>(R.id.bar_player_progress)
        player.seekBarListener.onStartTrackingTouch(bar)
        assertTrue(player.isSeeking)
        bar.max = 200_000
        bar.progress = 65_000
        player.seekBarListener.onStopTrackingTouch(bar)
        assertFalse(player.isSeeking)
        assertEquals("01:05", player.findViewById<TextView>(R.id.tv_player_time_now).text.toString())
    }

    @Test
    fun collectButtonStoresAndDropsTheTrack() {
        val player = openPlayer()
        val collect = player.albumPage!!.findViewById<ImageView>(R.id.iv_player_collect)
        collect.performClick()
        assertTrue(collect.isSelected)
        assertTrue(MineDataSource.getInstance().isCollected("pc-r2"))
        collect.performClick()
        assertFalse(collect.isSelected)
        assertFalse(MineDataSource.getInstance().isCollected("pc-r2"))
    }

    @Test
    fun lyricOffsetStepsAreKeptForTheNextVisit() {
        val player = openPlayer()
        player.findViewById<View>(R.id.tv_lrc_time_rewind).performClick()
        player.findViewById<View>(R.id.tv_lrc_time_rewind).performClick()
        player.findViewById<View>(R.id.tv_lrc_time_forward).performClick()
        assertEquals(500L, player.lrcOffset)
        screen!!.pause().stop()
        assertEquals(500L, SPUtils.getInstance("").getLong("lrcOffsetTime"))
        screen!!.start()
        player.findViewById<View>(R.id.iv_lrc_time_reset).performClick()
        assertEquals(0L, player.lrcOffset)
    }
}
