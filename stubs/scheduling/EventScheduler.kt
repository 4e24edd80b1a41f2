// Replacement for the analytics transport library's scheduler contract: the event store it
// uploads from.
package scheduling

interface EventScheduler {
    val store: Any?
}
