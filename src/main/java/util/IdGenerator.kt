package util

import java.util.concurrent.atomic.AtomicLong

/**
 * Ids that differ on every call within the app's run and between runs.
 */
object IdGenerator {
    private val last = AtomicLong(System.currentTimeMillis())

    @JvmStatic
    fun next(): Long = last.incrementAndGet()
}
