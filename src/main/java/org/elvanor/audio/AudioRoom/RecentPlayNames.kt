package org.elvanor.audio.AudioRoom

import app.music.PlaybackController
import org.elvanor.arch.api.entity.Track

/**
 * The track types the recent-play position is worked out by. This version's hymns are album
 * category "hymns"; the praise types have no tracks here, so their chapter branch is not taken.
 */
object Audio {
    object Type {
        const val 类型_诗歌 = "hymns"
        const val 类型_赞美诗 = "praise"
        const val 类型_赞美诗小组 = "praiseGroup"
    }
}

object BaseAudioBusinessUtil {
    /** The chapter number a track id ends with ("p-12" gives 12), 0 when it has none. */
    fun genChapter(id: String): Int = Regex("(\\d+)$").find(id)?.value?.toIntOrNull() ?: 0
}

/** Tracks of this version start at the beginning of their audio file. */
val Track.startTime: Int?
    get() = null

class AppDatabaseUtil {
    /** Where playback stands in the track (ms): the player's position when it is the one playing, else 0. */
    fun genHymnTimestamp(track: Track): Long =
        if (PlaybackController.getCurrentTrack().rowId == track.rowId) PlaybackController.getCurrentIndex().toLong() else 0L

    companion object {
        private val instance = AppDatabaseUtil()

        fun getInstance(): AppDatabaseUtil = instance
    }
}
