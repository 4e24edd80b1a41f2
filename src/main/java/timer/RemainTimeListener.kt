package timer

import listener.SleepTimerListener

/**
 * Told the time left on the music quit timer: each tick (SleepTimerListener) and the stop
 * (SleepTimerCallback) of the sleep timer come here.
 */
interface RemainTimeListener : SleepTimerListener, SleepTimerCallback {
    fun onRemainTimeChanged(millis: Long)

    override fun onRemainingTimeChanged(remainingMillis: Long) = onRemainTimeChanged(remainingMillis)

    override fun updateRemainingTime(millis: Long) = onRemainTimeChanged(millis)
}
