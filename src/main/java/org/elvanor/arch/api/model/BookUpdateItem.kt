/*
 * Entry of the bookcase update list, pairing an id with a type string.
 */
package org.elvanor.arch.api.model

data class BookUpdateItem(
        val id: String,
        val type: String
)
