// Replacement for an SDK's internal work scheduler contract: run what has been queued.
package scheduling

interface Scheduler {
    fun flushPending()
}
