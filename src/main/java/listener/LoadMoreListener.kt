package listener

/** Asked to load the next page when a list reaches its end. */
interface LoadMoreListener {
    fun onAction()
}
