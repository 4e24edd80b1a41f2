package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.CustomPlaylist

/**
 * The answer to a video playlist sync: the new version and the server's playlists.
 */
class VideoSyncModel(
    var status: Int = 0,
    var version: String = "-1",
    var result: List<CustomPlaylist>? = null,
)
