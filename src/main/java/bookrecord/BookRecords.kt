package bookrecord

import bookcache.BookCacheUtils

object BookRecords {
    /**
     * The older download path's step after a book is unpacked; the current listener
     * (BookDownloadListener) cleans the book's cache at this point.
     */
    @JvmStatic
    fun add(bookId: String) = BookCacheUtils.cleanBookCache(bookId)
}
