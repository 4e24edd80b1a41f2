/*
 * Carries three nullable lists of delete entries, one per kind.
 */
package org.elvanor.arch.api.model

/**
 * There are no defaults, so each list must be passed, even if null.
 */
data class AudioDeleteModel(val sheetList: List<DeleteSheetListModel>?,
                            val sheet: List<DeleteSheetModel>?,
                            val favorite: List<DeleteFavoriteModel>?)
