/*
 * Enforces a reading-time limit: when the countdown ends, the reader screen is no longer kept on
 * and, if needed, the device is locked at once. When the system screen-off timeout fits inside the
 * limit, the countdown is shortened by that timeout so that together they last the limit;
 * otherwise the countdown runs the full limit and onFinish locks. The helpers live in the
 * companion because initialMillis is needed in the superclass constructor call, before the
 * instance exists.
 */
package org.elvanor.book

import android.app.admin.DevicePolicyManager
import android.content.Context
import android.os.CountDownTimer
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import org.elvanor.arch.util.AppUtils

class AutoLockTimer(private val activity: BookReadActivity, private val minutes: Int)
    : CountDownTimer(initialMillis(minutes), 60 * 1000L) {

    companion object {

        private fun initialMillis(minutes: Int): Long {
            // Example: minutes 10 and a 120000 ms timeout give 10 - 2 = 8 minutes, or 480000 ms; a
            // 900000 ms timeout exceeds 10 minutes, so the result is 600000 ms.
            return try {
                val preStatus = Settings.System.getInt(Utils.getApp().contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
                ((if (preStatus > 0f / (60f * 1000f) && !(preStatus / (60f * 1000f) > minutes)) {
                    minutes - preStatus / (60f * 1000f)
                } else {
                    minutes.toFloat()
                }) * 60 * 1000).toLong()
            } catch (e: Settings.SettingNotFoundException) {
                e.printStackTrace()
                (minutes.toFloat() * 60 * 1000).toLong()
            }
        }

        private fun lockIfNeeded(preStatus: Int, minutes: Int) {
            if (preStatus / (60f * 1000f) > minutes) {
                try {
                    val dpm = Utils.getApp().getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
                    // Failures from lockNow, such as a SecurityException when the app is not an
                    // active device admin, are printed and ignored.
                    dpm.lockNow()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onFinish() {
        AppUtils.setKeepScreenOn(activity, false)
        try {
            val preStatus = Settings.System.getInt(Utils.getApp().contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
            lockIfNeeded(preStatus, minutes)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            // -123 divided by 60000 is negative, so no lock happens for any non-negative minutes.
            lockIfNeeded(-123, minutes)
        }
    }

    override fun onTick(millisUntilFinished: Long) {
    }
}
