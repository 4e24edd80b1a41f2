package org.elvanor.audio

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.media3.common.Player
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.MusicBinder
import app.music.PlaybackController
import com.service.MusicService
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioDetailAdapter
import org.elvanor.video.player.SingleVideoPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.sharedialog.ShareBottomDialog
import org.robolectric.Robolectric
import android.os.Environment
import org.robolectric.shadows.ShadowEnvironment
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** A track's own actions: tapping it in an album of the stand-in plays it (the mini players show it, the album screen's too, the next follows at its end); its MV icon plays its video (the audio left on its track); the player's share button shares its link. */
@RunWith(AppTestRunner::class)
class TrackRowActionsTest {

    private fun screen(): AudioTimingActivity {
        startApp()
        return Robolectric.buildActivity(AudioTimingActivity::class.java).setup().get()
    }

    /** Waits (up to 5 s, idling the main looper at its own time) until [done]. */
    private fun await(done: () -> Boolean) {
        var waits = 0
        while (!done() && waits++ < 250) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
    }

    @Test
    fun anAlbumsTrackPlaysShowsInTheMiniPlayerAndTheNextFollowsAtItsEnd() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val home = openAudioTab()
        // The readings row's first album, its tracks from the stand-in.
        val detail = openAlbum(home, 4, 0)
        // its tracks show (the loading layout over them gone), with room on the screen for their rows
        val tracks = detail.findViewById<View>(R.id.rv_list)
        assertTrue(tracks.isShown)
        assertTrue("track list height ${tracks.height}", tracks.height > 0)
        try {
            // bound by the screen (an earlier test's connection, gone with its app, may report late)
            await { PlaybackController.service?.application === RuntimeEnvironment.getApplication() }
            val service = PlaybackController.service!!
            val played = service.stateSync.c
            val manager = shadowOf(service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            rowAt(detail.findViewById(R.id.rv_list), 0).itemView.performClick()
            // The playback thread opens the track, then the service's work runs on the main thread.
            await { PlaybackController.getCurrentTrack().id.isNotEmpty() && manager.allNotifications.any { it.extras.getString(Notification.EXTRA_TITLE) == PlaybackController.getCurrentTrack().title } }

            assertEquals("rd0101", PlaybackController.getCurrentTrack().id)
            assertEquals(detail.album.rowId, PlaybackController.getPlaylistId())
            // The track change started a new played-time count.
            assertNotSame(played, service.stateSync.c)
            assertEquals("Patience in small things", manager.allNotifications.single().extras.getString(Notification.EXTRA_TITLE))
            // The audio tab's mini player shows it.
            val mini = home.view!!.findViewById<AudioMusicController>(R.id.music_controller)
            assertEquals("Patience in small things", mini.findViewById<TextView>(R.id.tv_song_title).text.toString())
            // and so does the album screen's, where it was tapped (nothing played before)
            val bar = detail.findViewById<AudioMusicController>(R.id.audio_music_controller)
            assertEquals("Patience in small things", bar.findViewById<TextView>(R.id.tv_song_title).text.toString())
            assertTrue(bar.findViewById<View>(R.id.layout_song_info).isShown)

            // At the track's end the player hands on to the service: the next track of the queue plays.
            service.player!!.listener.onPlaybackStateChanged(Player.STATE_ENDED)
            await { PlaybackController.getCurrentTrack().id == "rd0102" }
            assertEquals("rd0102", PlaybackController.getCurrentTrack().id)
            assertEquals("Waiting for the harvest", mini.findViewById<TextView>(R.id.tv_song_title).text.toString())
            // Repeating one track, its end plays it again; repeating the queue, the last track's end goes back to the first.
            PlaybackController.setRepeatMode(2)
            val ended = service.stateSync.c
            service.player!!.listener.onPlaybackStateChanged(Player.STATE_ENDED)
            await { service.stateSync.c !== ended } // the track opened again (each open starts a new played-time count)
            assertEquals("rd0102", PlaybackController.getCurrentTrack().id)
            PlaybackController.setRepeatMode(1)
            service.player!!.listener.onPlaybackStateChanged(Player.STATE_ENDED)
            await { PlaybackController.getCurrentTrack().id == "rd0101" }
            assertEquals("rd0101", PlaybackController.getCurrentTrack().id)

            // The mini player opens the player screen, which shows the track (paused: the screen's start moves the clock on, and the tone would end).
            service.player!!.pause()
            mini.findViewById<View>(R.id.layout_song_info).performClick()
            // (its progress ticker posts on until the screen goes)
            val player = Robolectric.buildActivity(AudioPlayerActivity::class.java, shadowOf(home.requireActivity()).nextStartedActivity).setup().also { openedScreens += it }.get()
            ShadowLooper.idleMainLooper()
            assertEquals("Patience in small things", player.findViewById<TextView>(R.id.tv_player_title).text.toString())
        } finally {
            PlaybackController.setRepeatMode(0)
            stopPlayback()
            closeOpenedScreens()
        }
    }

    @Test
    fun mvIconOpensTheTracksVideo() {
        val activity = screen()
        // a queue's second track open in the music service
        val service = bindMusicService(RuntimeEnvironment.getApplication())
        service.playlist = arrayListOf(Track(rowId = "mv-r0", id = "mv-t0", title = "Psalm"), Track(rowId = "mv-r1", id = "mv-t1", title = "Hymn"))
        service.position = 1
        try {
            val adapter = AudioDetailAdapter(false)
            adapter.setTrackList(arrayListOf(Track(rowId = "mv-r1", id = "mv-t1", title = "Hymn", videoId = "mv-video-1")))
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
            val holder = adapter.onCreateViewHolder(list, AudioDetailAdapter.TYPE_TRACK)
            adapter.bindViewHolder(holder, 0)
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

            holder.itemView.findViewById<android.view.View>(R.id.iv_mv).performClick()

            val next: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            assertEquals(SingleVideoPlayerActivity::class.java.name, next.component!!.className)
            assertEquals("mv-video-1", next.getStringExtra("videoId"))
            // the audio stays on its track
            shadowOf(service.playbackThread!!.looper).idle()
            ShadowLooper.idleMainLooper()
            assertEquals("mv-r1", PlaybackController.getCurrentTrack().rowId)
        } finally {
            stopPlayback()
        }
    }

    @Test
    fun playerShareButtonSharesThePlayingTracksLink() {
        screen()
        val service = Robolectric.buildService(MusicService::class.java).create().get()
        shadowOf(service.playbackThread!!.looper).pause()
        shadowOf(service.queueThread!!.looper).pause()
        PlaybackController.service = (service.onBind(null) as MusicBinder).service
        try {
            val track = Track(rowId = "share-r1", id = "share-t1", title = "Psalm", share = "https://example.org/s/1")
            // The queue as the playback thread leaves it once the track is open.
            service.playlist = arrayListOf(track)
            service.position = 0
            AppUtils.isFastClick() // the share skips taps under 500 ms after the last one seen, an earlier test's too
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

            AudioQuickActionListener(0).onClick(null)

            val chooser = (ShadowDialog.getLatestDialog() as ShareBottomDialog).shareIntentFactory
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: chooser
            assertEquals("https://example.org/s/1", send.getStringExtra(Intent.EXTRA_TEXT))
        } finally {
            PlaybackController.service = null
        }
    }
}
