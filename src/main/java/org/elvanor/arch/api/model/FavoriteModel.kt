/*
 * Groups four optional track lists: hymn holds CollectTrack entries and the other three hold Track
 * entries. Each list defaults to null, so any subset can be given.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.CollectTrack
import org.elvanor.arch.api.entity.Track

data class FavoriteModel(
        val hymn: List<CollectTrack>? = null,
        val reading: List<Track>? = null,
        val dailyGodWord: List<Track>? = null,
        val sermon: List<Track>? = null
)
