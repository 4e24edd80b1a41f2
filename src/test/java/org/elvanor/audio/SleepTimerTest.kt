package org.elvanor.audio

import android.widget.RadioButton
import android.widget.TextView
import org.elvanor.audio.SongHelper.SleepTimer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorsavan.screenadapt.ScreenAdaptInitProvider
import org.robolectric.Robolectric
import org.elvanor.AppTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import org.elvanor.arch.R as ArchR

/** The sleep timer screen: a preset starts a countdown that the screen shows each second; closing stops it. */
@RunWith(AppTestRunner::class)
class SleepTimerTest {

    @Test
    fun presetCountsDownOnScreenAndCloseStopsIt() {
        Robolectric.setupContentProvider(ScreenAdaptInitProvider::class.java, "org.elvanor.cag.screenadapt-init")
        SleepTimer.instance = null
        val screen = Robolectric.buildActivity(AudioTimingActivity::class.java).setup().get()
        val remain = screen.findViewById<TextView>(R.id.tv_time_remain)
        assertEquals(screen.getString(ArchR.string.audio_timing_no_open), remain.text.toString())

        screen.findViewById<RadioButton>(R.id.btn_after_15Min).performClick()
        // One tick at once, then one a second.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val timer = SleepTimer.getInstance()
        assertEquals(R.id.btn_after_15Min, timer.buttonId)
        assertEquals(15 * 60_000L - 3_000L, timer.remainingMillis)
        assertEquals(screen.getString(ArchR.string.audio_time_remain_notice, "14:57"), remain.text.toString())

        screen.findViewById<RadioButton>(R.id.btn_close_timing).performClick()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertEquals(0L, timer.remainingMillis)
        assertEquals(screen.getString(ArchR.string.audio_timing_no_open), remain.text.toString())
    }
}
