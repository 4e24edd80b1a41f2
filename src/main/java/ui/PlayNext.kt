package ui

/**
 * An up-next list that pages in more videos and plays the one picked.
 */
interface PlayNext {
    fun loadMore()

    fun playItem(index: Int)
}
