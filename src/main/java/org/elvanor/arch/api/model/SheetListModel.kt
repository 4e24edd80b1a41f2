/*
 * Groups four optional lists by category: one list of song sheet entries and three lists of
 * tracks.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.SongSheetList
import org.elvanor.arch.api.entity.Track

data class SheetListModel(
    val hymn: List<SongSheetList>? = null,
    val reading: List<Track>? = null,
    val dailyGodWord: List<Track>? = null,
    val sermon: List<Track>? = null
)
