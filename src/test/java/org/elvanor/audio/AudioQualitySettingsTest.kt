package org.elvanor.audio

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import org.elvanor.AppTestRunner
import org.elvanor.startApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.elvanor.arch.R as ArchR

/** The audio settings' quality rows: a choice in the sound or download quality dialog is stored and shown on the row once the dialog closes. */
@RunWith(AppTestRunner::class)
class AudioQualitySettingsTest {

    @Test
    fun chosenQualitiesAreStoredAndShown() {
        startApp()
        SPUtils.getInstance("").put("audition_sound_quality", 0)
        SPUtils.getInstance("").put("audition_download_quality", 0)
        val screen = Robolectric.buildActivity(AudioSettingActivity::class.java).setup().get()
        val sound = screen.findViewById<TextView>(R.id.tv_setting_sound_quality_selected)
        val download = screen.findViewById<TextView>(R.id.tv_setting_download_quality_selected)
        assertEquals(screen.getString(ArchR.string.audio_low_quality), sound.text.toString())
        assertEquals(screen.getString(ArchR.string.audio_ask_every_time), download.text.toString())

        screen.findViewById<View>(R.id.layout_setting_sound_quality).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.hd_quality).performClick()
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(1, SPUtils.getInstance("").getInt("audition_sound_quality"))
        assertEquals(screen.getString(ArchR.string.audio_high_quality), sound.text.toString())

        screen.findViewById<View>(R.id.layout_setting_download_quality).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.high_quality).performClick()
        dialog.cancel()
        ShadowLooper.idleMainLooper()
        assertEquals(2, SPUtils.getInstance("").getInt("audition_download_quality"))
        assertEquals(screen.getString(ArchR.string.audio_high_quality), download.text.toString())
    }
}
