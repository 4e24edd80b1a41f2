package org.elvanor.audio

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import app.music.PlaybackController
import org.elvanor.AppTestRunner
import org.elvanor.home.await
import org.elvanor.plan.awaitUntil
import org.elvanor.audio.SongHelper.SleepTimer
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.elvanor.arch.R as ArchR

/** The sleep timer's own time: the picker's hours and minutes start a countdown under the custom choice, which the settings screen shows too; at its end the track that plays pauses. */
@RunWith(AppTestRunner::class)
class CustomSleepTimerTest {

    @After
    fun stopTimer() {
        SleepTimer.getInstance().setTimer(0, R.id.btn_close_timing)
        SleepTimer.instance = null
    }

    @Test
    fun pickedTimeStartsACustomCountdown() {
        startApp()
        SleepTimer.instance = null
        val settings = Robolectric.buildActivity(AudioSettingActivity::class.java).setup()
        settings.get().findViewById<View>(R.id.ll_audio_timing).performClick()
        val opened = shadowOf(settings.get()).nextStartedActivity
        val screen = Robolectric.buildActivity(AudioTimingActivity::class.java, opened).setup().get()
        val custom = screen.findViewById<RadioButton>(R.id.btn_custom_setting)
        (custom.parent as View).performClick()

        val picker = ShadowDialog.getLatestDialog()
        val time = picker.findViewById<TimePicker>(R.id.tp_song_timing)
        time.hour = 1
        time.minute = 25
        picker.findViewById<View>(R.id.tv_ok).performClick()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(R.id.btn_custom_setting, SleepTimer.getInstance().buttonId)
        assertTrue(custom.isChecked)
        assertTrue(SleepTimer.getInstance().remainingMillis in 84 * 60_000L..85 * 60_000L)
        assertEquals(screen.getString(ArchR.string.audio_time_remain_notice, "01:24:59"),
            screen.findViewById<TextView>(R.id.tv_time_remain).text.toString())
        // Back on the settings screen the same countdown shows.
        settings.pause().resume()
        assertEquals("01:24:59", settings.get().findViewById<TextView>(R.id.tv_time_remain).text.toString())
    }

    @Test
    fun theTimersEndPausesTheTrackThatPlays() {
        SleepTimer.instance = null
        val detail = openAlbum(openAudioTab(), 4, 0)
        try {
            // bound by the screen (an earlier test's connection, gone with its app, may report late)
            awaitUntil { PlaybackController.service?.application === RuntimeEnvironment.getApplication() }
            rowAt(detail.findViewById(R.id.rv_list), 0).itemView.performClick()
            await { PlaybackController.isPlaying() }
            assertTrue(PlaybackController.isPlaying())
            assertEquals("rd0101", PlaybackController.getCurrentTrack().id)
            // a minute's timer, two seconds before its end
            SleepTimer.getInstance().startTimer(1, R.id.btn_custom_setting)
            SleepTimer.getInstance().remainingMillis = 2_000
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
            await { !PlaybackController.isPlaying() }
            assertFalse(PlaybackController.isPlaying())
            assertEquals("rd0101", PlaybackController.getCurrentTrack().id)
        } finally {
            stopPlayback()
            closeOpenedScreens()
        }
    }
}
