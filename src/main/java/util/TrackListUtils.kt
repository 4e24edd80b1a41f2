package util

import org.elvanor.arch.api.entity.Track

object TrackListUtils {
    @JvmStatic
    fun toList(track: Track): List<Track> = listOf(track)
}
