/*
 * Parcelable data holder for an offline audio category: title, album id, type, count, order number
 * and a selectable flag.
 */
package org.elvanor.arch.api.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AudioOfflineCategory(
        var title: String = "",
        var categoryAlbumId: String = "",
        var type: String = "",
        var count: Int = 0,
        var orderNumber: Int = 0,
        var selectable: Boolean = true
) : Parcelable
