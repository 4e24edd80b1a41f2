// Replacement for the analytics transport library's wall clock contract.
package timing

interface WallClock {
    fun currentTime(): Long
}
