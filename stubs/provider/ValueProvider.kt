// Replacement for the dependency-injection library's provider contract.
package provider

interface ValueProvider<T> {
    fun get(): T
}
