package y5

import org.elvanor.arch.api.entity.Track

/** The id the user's lists (favourites, recent plays) refer to a track by: its row id. */
fun Track.GetrefId(): String = rowId
