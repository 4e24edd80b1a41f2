/*
 * Maps a radio choice on the timing screen to a sleep timer of 0, 15, 30, 45 or 60 minutes,
 * passing SleepTimer both the minutes and the id of the chosen button. Each preset also unchecks
 * the custom-setting radio from AppHelper, so only one option looks selected.
 */
package org.elvanor.audio

import android.widget.RadioGroup
import org.elvanor.audio.SongHelper.SleepTimer
import app.helper2.AppHelper

class AudioTimingCheckedListener(val activity: AudioTimingActivity) :
    RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // Returns early when the id equals the button SleepTimer already holds, so the same timer
        // is not set again. Any id not matched below, such as the custom radio's, changes nothing
        // here.
        if (checkedId == SleepTimer.getInstance().buttonId) return
        if (checkedId == R.id.btn_close_timing) {
            // Closing the timer is expressed as 0 minutes.
            SleepTimer.getInstance().setTimer(0, R.id.btn_close_timing)
            AppHelper.getCustomSettingRadio(activity).isChecked = false
        } else if (checkedId == R.id.btn_after_15Min) {
            SleepTimer.getInstance().setTimer(15, R.id.btn_after_15Min)
            AppHelper.getCustomSettingRadio(activity).isChecked = false
        } else if (checkedId == R.id.btn_after_30Min) {
            SleepTimer.getInstance().setTimer(30, R.id.btn_after_30Min)
            AppHelper.getCustomSettingRadio(activity).isChecked = false
        } else if (checkedId == R.id.btn_after_45Min) {
            SleepTimer.getInstance().setTimer(45, R.id.btn_after_45Min)
            AppHelper.getCustomSettingRadio(activity).isChecked = false
        } else if (checkedId == R.id.btn_after_60Min) {
            SleepTimer.getInstance().setTimer(60, R.id.btn_after_60Min)
            AppHelper.getCustomSettingRadio(activity).isChecked = false
        }
    }
}
