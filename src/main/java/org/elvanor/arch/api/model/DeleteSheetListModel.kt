/*
 * Holds the sheet id, id, type and version as non-null values.
 */
package org.elvanor.arch.api.model

data class DeleteSheetListModel(
        val sheetId: String,
        val id: String,
        val type: String,
        val version: Int
)
