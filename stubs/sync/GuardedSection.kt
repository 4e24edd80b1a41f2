// Replacement for the analytics transport library's guarded critical-section contract.
package sync

interface GuardedSection {
    fun execute(): Any?
}
