package lists

/** kotlin-reflect internal (its list helpers), as the copied reflection code calls them. */
object CompactLists {
    @JvmStatic
    fun <T> toCompactList(items: Collection<T>): compactlist.CompactList<T> = compactlist.CompactList<T>().apply { addAll(items) }
}
