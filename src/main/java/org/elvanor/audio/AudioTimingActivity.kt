/*
 * Runs the sleep-timer screen. It registers itself with the SleepTimer singleton, which reports
 * the remaining time through onRemainTimeChanged, and it shows the timer's current button choice
 * in a radio group. initData labels the preset buttons, restores the saved selection and only then
 * attaches the change listener. onResume re-reads the remaining time, and onDestroy unregisters
 * the screen if it is still the registered one.
 */
package org.elvanor.audio

import android.view.View
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import app.helper2.AppHelper
import app.listeners.SwitchClickListener
import org.elvanor.arch.R.color
import org.elvanor.arch.R.plurals
import org.elvanor.arch.R.string
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setupRadioGroupClicks
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.SleepTimer
import timer.RemainTimeListener

class AudioTimingActivity : BaseActivity(), RemainTimeListener {

    override fun getLayoutId(): Int {
        return R.layout.activity_audio_timing
    }

    override fun initViews() {}

    override fun initData() {
        // Registering here lets SleepTimer push remaining-time changes to this screen; onDestroy
        // undoes it.
        SleepTimer.getInstance().setActivity(this)
        findViewById<RadioButton>(R.id.btn_after_15Min).setText(
            AppUtils.getPluralString(
                plurals.audio_timer_minus, 15,
                this, AppUtils.getAppLocale()
            )
        )
        findViewById<RadioButton>(R.id.btn_after_30Min).setText(
            AppUtils.getPluralString(
                plurals.audio_timer_minus, 30,
                this, AppUtils.getAppLocale()
            )
        )
        findViewById<RadioButton>(R.id.btn_after_45Min).setText(
            AppUtils.getPluralString(
                plurals.audio_timer_minus, 45,
                this, AppUtils.getAppLocale()
            )
        )
        findViewById<RadioButton>(R.id.btn_after_60Min).setText(
            AppUtils.getPluralString(
                plurals.audio_timer_minus, 60,
                this, AppUtils.getAppLocale()
            )
        )

        // The custom-setting button is matched against SleepTimer.buttonId like the presets, but
        // it is checked on its own rather than through the group's check().
        if (SleepTimer.getInstance().buttonId == R.id.btn_custom_setting) {
            AppHelper.getCustomSettingRadio(this).setChecked(true)
        } else {
            AppHelper.getTimingSelectGroup(this).check(SleepTimer.getInstance().buttonId)
        }

        AppHelper.getTimingSelectGroup(this).setupRadioGroupClicks()
        (AppHelper.getCustomSettingRadio(this).parent as View).setOnClickListener(
            SwitchClickListener(this, 19)
        )

        // The listener is attached after the saved selection is restored, so restoring it does not
        // reach AudioTimingCheckedListener.
        AppHelper.getTimingSelectGroup(this).setOnCheckedChangeListener(AudioTimingCheckedListener(this))
    }

    /**
     * Zero means no timer is running: the label takes the text3 color and the not-open message,
     * the group moves to btn_close_timing, and the custom button is cleared separately. Any other
     * value, such as 90000, is passed through AudioMethodUtil.formatDuration and shown in the main
     * color.
     */
    fun updateRemainTime(millis: Long) {
        if (millis == 0L) {
            AppHelper.getTimeRemainView(this).setTextColor(ContextCompat.getColor(this, color.text3))
            AppHelper.getTimeRemainView(this).setText(string.audio_timing_no_open)
            AppHelper.getTimingSelectGroup(this).check(R.id.btn_close_timing)
            AppHelper.getCustomSettingRadio(this).setChecked(false)
        } else {
            AppHelper.getTimeRemainView(this).setTextColor(ContextCompat.getColor(this, color.main))
            AudioMethodUtil.getInstance()
            val timeRemain = AudioMethodUtil.formatDuration(millis)
            AppHelper.getTimeRemainView(this).setText(
                getString(string.audio_time_remain_notice, timeRemain)
            )
        }
    }

    override fun onRemainTimeChanged(millis: Long) {
        updateRemainTime(millis)
    }

    override fun onResume() {
        super.onResume()
        // The timer is re-read on every resume so the label is right before the next
        // onRemainTimeChanged arrives.
        updateRemainTime(SleepTimer.getInstance().remainingMillis)
    }

    override fun onDestroy() {
        // This identity check means that if a newer instance has already registered itself, its
        // registration is left in place.
        if (SleepTimer.getInstance().activity === this) {
            SleepTimer.getInstance().setActivity(null)
        }
        super.onDestroy()
    }

    companion object {
        const val defaultRemain = 0
    }
}
