package com.dralenor.lyricview

import org.elvanor.arch.api.entity.Track
import org.elvanor.audio.AudioRoom.AudioLrcLoader

/** The lyric loader, under the name the transcript download knows it by. */
typealias LrcLoader = AudioLrcLoader

/** Ids of the tracks whose lyric or transcript is being fetched. */
val AudioLrcLoader.downloadingIds: HashSet<String> get() = loadingIds

/** Shows the lyric just saved for [track]. */
fun AudioLrcLoader.showLrc(track: Track) = onLyriceDownloaded(track)

/** Tells the player whether [track] has a lyric; false reports none. */
fun AudioLrcLoader.updateLrcState(track: Track, hasLrc: Boolean) {
    if (hasLrc) onLyriceDownloaded(track) else onLyriceDownloadFailed(track, false)
}
