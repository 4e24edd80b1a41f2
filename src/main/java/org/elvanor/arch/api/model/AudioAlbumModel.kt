package org.elvanor.arch.api.model

import org.elvanor.arch.api.entity.Track

/**
 * @param version  版本号
 */
data class AudioAlbumModel(val lowUrl: String? = null,
                           val update: List<TrackUpdate>? = null,
                           val list: List<Track>? = null,
                           val highUrl: String? = null,
                           val version: Int? = null)
