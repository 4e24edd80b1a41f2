// Replacement for a library's internal one-argument function contract.
package mapping

interface ValueFunction {
    fun apply(o: Any?): Any?
}
