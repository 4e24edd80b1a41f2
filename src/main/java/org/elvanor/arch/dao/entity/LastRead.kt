/*
 * Holds a book's last read place: book, piece and position.
 */
package org.elvanor.arch.dao.entity

data class LastRead(
    val bookId: String,
    val pieceId: String,
    val position: Int
)
