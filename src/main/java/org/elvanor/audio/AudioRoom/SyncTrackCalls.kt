package org.elvanor.audio.AudioRoom

import org.elvanor.arch.api.entity.Track

/** A track the server marked deleted: its files, task and row go as deleteTrack removes them. */
fun AudioDataSource.addDeleteTrack(track: Track, isHymn: Boolean, albumDeleted: Boolean) =
    deleteTrack(track, isHymn, albumDeleted)

/** Drops a removed track from the favourites and, when asked, from the recent plays. */
fun MineDataSource.deleteByRefId(refId: String, withRecent: Boolean) {
    deleteCollectTracks(arrayListOf(refId))
    if (withRecent) deleteRecentPlayTrack(refId)
}
