/*
 * Holds the fields for deleting a favorite; every field is nullable, so any of them may be absent.
 */
package org.elvanor.arch.api.model

data class DeleteFavoriteModel(
        val lan: String?,
        val id: String?,
        val type: String?,
        val version: Int?
)
