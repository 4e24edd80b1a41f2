/*
 * Pairs a required piece id with a required type string.
 */
package org.elvanor.arch.api.model

data class BookPieceUpdate(
        val pieceId: String,
        val type: String
)
