// Replacement for the crash-report library's clock contract.
package core

interface TimeSource {
    fun currentTimeMillis(): Long
}
