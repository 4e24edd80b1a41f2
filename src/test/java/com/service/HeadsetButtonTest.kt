package com.service

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.KeyEvent
import org.elvanor.AppTestRunner
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.AudioDataSource
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Headset and media keys, as the system broadcasts them to the manifest's media button receiver, moving the music service. */
@RunWith(AppTestRunner::class)
class HeadsetButtonTest {

    private val app = startApp()
    // The receiver starts the service while the app is in the foreground, as utilcode counts its screens.
    private val screens = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl").let { type ->
        type.getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null) to type.getDeclaredField("mIsBackground").apply { isAccessible = true }
    }
    private val wasInBackground = screens.second.getBoolean(screens.first).also { screens.second.setBoolean(screens.first, false) }

    @After
    fun restoreScreens() = screens.second.setBoolean(screens.first, wasInBackground)
    private val service = Robolectric.buildService(MusicService::class.java).create().get().apply {
        playlist = ArrayList((1..3).map { Track(rowId = "hb-r$it", id = "hb-t$it", title = "Hymn $it") })
        position = 1
    }

    /** Presses [key] at each of [times] (ms), lets the click wait run out and hands the started command to the service; gives the track it opened. */
    private fun press(key: Int, vararg times: Long, service: MusicService = this.service): Int {
        for (t in times) {
            app.sendBroadcast(Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.packageName)
                .putExtra(Intent.EXTRA_KEY_EVENT, KeyEvent(t, t, KeyEvent.ACTION_DOWN, key, 0)))
            ShadowLooper.idleMainLooper()
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The app's start also starts the download library's service: the music service's command is the last one.
        val command = generateSequence { shadowOf(app).nextStartedService }.last { it.component?.className == MusicService::class.java.name }
        service.onStartCommand(command, 0, 1)
        // The playback thread opens the track; its work then runs on the main thread.
        shadowOf(service.playbackThread!!.looper).idle()
        ShadowLooper.idleMainLooper()
        return service.position
    }

    @Test
    fun headsetClicksPlaySkipAndGoBack() {
        // One click plays the current track, two skip to the next, three go back.
        assertEquals(1, press(KeyEvent.KEYCODE_HEADSETHOOK, 1_000_000))
        assertEquals(2, press(KeyEvent.KEYCODE_HEADSETHOOK, 2_000_000, 2_000_200))
        assertEquals(1, press(KeyEvent.KEYCODE_HEADSETHOOK, 3_000_000, 3_000_200, 3_000_400))
        // The next-track key goes to the service at once.
        assertEquals(2, press(KeyEvent.KEYCODE_MEDIA_NEXT, 4_000_000))
    }

    @Test
    fun playKeyAfterARestartPlaysTheSavedQueue() {
        val lan = AppUtils.getApiLang()
        val tracks = (1..3).map { Track(rowId = "hr-r$it", id = "hr-t$it", albumId = "hr-a1", title = "Psalm $it", lan = lan) }
        val source = AudioDataSource.getInstance()
        source.saveTracks(tracks)
        // A queue started earlier: the service stores it and the track it is on.
        service.playlist = ArrayList(tracks)
        service.position = 2
        service.handleAction("org.ElvaNor.CAG.queuechanged")
        shadowOf(service.queueThread!!.looper).idle()
        var waits = 0
        while (source.trackDao!!.getPlaylistByKey(lan).size < 3 && waits++ < 250) Thread.sleep(20)

        // The process has gone since; the play key starts a fresh service.
        val fresh = Robolectric.buildService(MusicService::class.java).create().get()
        assertEquals(2, press(KeyEvent.KEYCODE_MEDIA_PLAY, 5_000_000, service = fresh))
        assertEquals(tracks.map { it.rowId }, fresh.playlist.map { it.rowId })
        // Playing starts by asking for the audio focus.
        val audio = shadowOf(fresh.getSystemService(Context.AUDIO_SERVICE) as AudioManager)
        assertSame(fresh.audioFocusListener, audio.lastAudioFocusRequest?.listener)
    }
}
