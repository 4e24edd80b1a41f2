package org.elvanor.audio

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/** The mini player under the audio screens: its track, previous and next (shown on a large screen), and the tap that opens the player screen. */
@RunWith(AppTestRunner::class)
class MiniPlayerTest {

    @After
    fun unbind() {
        PlaybackController.service = null
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp")
    fun previousAndNextMoveThroughTheQueueAndTheTrackOpensThePlayer() {
        val app = startApp()
        val service = bindMusicService(app)
        val tracks = (1..3).map { Track(rowId = "mp-r$it", id = "mp-t$it", title = "Song $it", type = "hymn", albumTitle = "Psalms") }
        PlaybackController.playQueue(ArrayList(tracks), 1, false, "mp-album", "Psalms")
        service.position = 1
        val screen = Robolectric.buildActivity(AudioRecentActivity::class.java, Intent()).setup().get()
        ShadowLooper.idleMainLooper()
        val mini = screen.findViewById<AudioMusicController>(R.id.audio_music_controller)
        assertEquals("Song 2", mini.findViewById<TextView>(R.id.tv_song_title).text.toString())

        assertTrue(mini.findViewById<View>(R.id.iv_play_previous).isShown && mini.findViewById<View>(R.id.iv_play_next).isShown)
        mini.findViewById<View>(R.id.iv_play_previous).performClick()
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        assertEquals(0, service.position)
        mini.findViewById<View>(R.id.iv_play_next).performClick()
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        assertEquals(1, service.position)

        mini.findViewById<View>(R.id.layout_song_info).performClick()
        assertEquals(AudioPlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
