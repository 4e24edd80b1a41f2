package qi

/**
 * The offline-content store that the clear-all-data action empties, when a module registers one.
 */
interface OfflineCache {
    fun clearAll()
}
