package timer

/**
 * Told the time left on the music quit timer.
 */
interface RemainTimeListener {
    fun onRemainTimeChanged(millis: Long)
}
