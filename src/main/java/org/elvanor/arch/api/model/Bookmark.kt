/*
 * Mutable bookmark record: bookId, pieceId and position are required, while the text fields
 * default to empty strings and status defaults to 0.
 */
package org.elvanor.arch.api.model

data class Bookmark(
        var bookId: String,
        var pieceId: String,
        var position: Int,
        var bookName: String = "",
        var title: String = "",
        var content: String = "",
        var date: String = "",
        var flag: String = "",
        var status: Int = 0
)
