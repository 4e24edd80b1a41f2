package timer

/**
 * Told the time left on the sleep timer; 0 when it has run out.
 */
interface SleepTimerCallback {
    fun updateRemainingTime(millis: Long)
}
