// Replacement for the dependency-injection library's factory contract: a new instance on each get().
package inject

interface InstanceFactory<T> {
    fun get(): T
}
