package org.elvanor.arch.api.model

/**
 * A deleted video playlist, by its id.
 */
data class DeleteModel(
        val id: String?
)
