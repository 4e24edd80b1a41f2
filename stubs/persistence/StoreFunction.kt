// Replacement for the analytics transport library's event-store function contract: work on a
// database or cursor and give a result.
package persistence

interface StoreFunction {
    fun apply(o: Any?): Any?
}
