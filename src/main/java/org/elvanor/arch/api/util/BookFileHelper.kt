package org.elvanor.arch.api.util

/**
 * Where a book's downloaded detail file is moved to: the API cache entry of the book detail
 * request, which is cached under the book's id.
 */
class BookFileHelper(private val bookId: String) {
    fun getDestinationPath(): String = SourceInfo(bookId).createFilePath()
}
