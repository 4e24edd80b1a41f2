package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.SongSheet

/**
 * Groups optional sheet list, song sheets and favorite data into one record.
 */
data class SaveModel(val sheetList: SheetListModel?, val sheet: List<SongSheet>?, val favorite: FavoriteModel?)
