// Replacement for the media player library's clock contract: time since boot.
package time

interface ElapsedClock {
    fun elapsedRealtime(): Long
}
