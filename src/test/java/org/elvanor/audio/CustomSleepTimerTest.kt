package org.elvanor.audio

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import android.widget.TimePicker
import org.elvanor.AppTestRunner
import org.elvanor.audio.SongHelper.SleepTimer
import org.elvanor.startApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.elvanor.arch.R as ArchR

/** The sleep timer's own time: the picker's hours and minutes start a countdown under the custom choice, which the settings screen shows too. */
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
}
