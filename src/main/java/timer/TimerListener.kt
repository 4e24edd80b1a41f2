package timer

/**
 * Told on each tick of the music quit timer how much time is left.
 */
interface TimerListener {
    fun onTimerTick(remainMillis: Long)
}
