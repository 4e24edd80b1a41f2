// Replacement for the image library's pool factory contract: a new object for an empty pool.
package pool

interface ObjectFactory {
    fun create(): Any
}
