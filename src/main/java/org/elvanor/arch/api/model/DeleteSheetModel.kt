/*
 * Wraps a single nullable id, with value equality from the data class.
 */
package org.elvanor.arch.api.model

data class DeleteSheetModel(
        val id: String?
)
