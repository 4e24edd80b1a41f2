package listener

/** The screen that shows the sleep timer; told each second how long is left. */
interface SleepTimerListener {
    fun onRemainingTimeChanged(remainingMillis: Long)
}
