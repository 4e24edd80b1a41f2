/*
 * Pairs a piece id with a type string, both required.
 */
package org.elvanor.arch.api.model

data class DetailUpdateItem(
        val pieceId: String,
        val type: String
)
