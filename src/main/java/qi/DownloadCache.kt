package qi

/**
 * A module's cache that the clear-all-data action empties, when the module registers one.
 */
interface DownloadCache {
    fun clear()
}
