/*
 * Counts down a SleepTimer in one-second steps, rescheduling itself on the timer's handler while
 * time remains. At zero it pauses playback if playing, clears the pending tick and selects the
 * close-timing button. Every tick reports the remaining milliseconds to the timer's activity.
 */
package org.elvanor.audio.SongHelper

import listener.SleepTimerListener
import org.elvanor.audio.R
import app.music.PlaybackController

class SleepTimerTask(private val timer: SleepTimer) : Runnable {

    override fun run() {
        timer.remainingMillis -= 1000
        if (timer.remainingMillis > 0) {
            // 更新剩余时间
            timer.handler!!.postDelayed(this, 1000)
        } else {
            // 定时器结束
            val mService = PlaybackController.service
            if (PlaybackController.isPlaying()) {
                PlaybackController.pause()
            }
            timer.remainingMillis = 0
            timer.handler?.removeCallbacks(timer.tickTask)
            timer.buttonId = R.id.btn_close_timing
        }

        if (timer.activity != null) {
            (timer.activity as SleepTimerListener).onRemainingTimeChanged(timer.remainingMillis)
        }
    }

}
