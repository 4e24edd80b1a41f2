// Replacement for the dependency-injection library's supplier contract.
package supplier

interface ValueSupplier<T> {
    fun get(): T
}
