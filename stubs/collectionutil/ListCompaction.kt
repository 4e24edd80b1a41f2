// Replacement for kotlin-reflect's collection compaction (compact()): an empty or one-element list becomes the
// shared small list, a longer one is trimmed to its size.
package collectionutil

object ListCompaction {
    @JvmStatic
    fun <T> compact(list: ArrayList<T>): List<T> = when (list.size) {
        0 -> emptyList()
        1 -> listOf(list[0])
        else -> list.apply { trimToSize() }
    }
}
