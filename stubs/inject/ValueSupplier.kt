// Replacement for a library's value supplier contract (a dependency provider that never gives null).
package inject

interface ValueSupplier {
    fun get(): Any
}
