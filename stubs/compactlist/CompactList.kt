package compactlist

/**
 * kotlin-reflect internal (its list that keeps one element without an array), as the copied
 * reflection helpers name it: a plain list here.
 */
class CompactList<T> : ArrayList<T>() {
    val itemCount: Int get() = size
    val elementCount: Int get() = size
}
