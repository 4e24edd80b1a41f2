package listeners

/** Library internal: receives items one by one. */
interface ItemListener {
    fun onItem(item: Item)
}
