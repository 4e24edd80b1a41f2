/*
 * Replaces the saved playlist with the given tracks, storing each track's rowId, language and list
 * position.
 */
package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.entity.AudioPlaylist
import org.elvanor.arch.api.entity.Track

internal fun AudioDataSource.savePlaylistTrackId(tracks: List<Track>) {
    val playlistTrackList = ArrayList<AudioPlaylist>()
    tracks.withIndex().forEach { indexedValue ->
        val audioPlaylist = AudioPlaylist()
        audioPlaylist.rowId = indexedValue.value.rowId
        // The order number is zero-based, so the first track gets 0.
        audioPlaylist.orderNumber = indexedValue.index
        audioPlaylist.lan = indexedValue.value.lan
        playlistTrackList.add(audioPlaylist)
    }
    // The old playlist is cleared before the new entries are inserted.
    clearPlaylist()
    playlistDao?.insertAll(playlistTrackList)
}
