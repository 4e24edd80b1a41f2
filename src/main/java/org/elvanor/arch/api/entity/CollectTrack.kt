/*
 * Parcelable data record of a track's collection state: ids, type, Int collected and needSync
 * flags, language and version.
 */
package org.elvanor.arch.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectTrack(
    var trackId: String = "",
    var id: String = "",
    var albumId: String = "",
    var type: String = "",
    var collected: Int = 0,
    var needSync: Int = 0,
    var lan: String = "",
    var version: Int = 0
) : Parcelable
