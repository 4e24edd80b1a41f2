package org.elvanor.arch.api.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One row per track, since trackId is the primary key. Category is stored in column "c".
 */
@Entity
@Parcelize
data class RecentPlayTrack(
    @PrimaryKey
    @ColumnInfo(index = true)
    @SerializedName("tc")
    var trackId: String = "",
    @SerializedName("rn")
    var row: Int = 0,
    @ColumnInfo(name = "c")
    @SerializedName("tct")
    var category: String = "",
    @SerializedName("ln")
    var lan: String = ""
): Parcelable {
    /** A play of the track [trackId] at [playTime] (ms): its row is the play time in seconds, so later plays sort after. [position] is not kept: the table has no column for it. */
    constructor(trackId: String, id: String, albumId: String, type: String, playTime: Long, lan: String?, position: Long) :
        this(trackId, (playTime / 1000L).toInt(), type, lan ?: "")
}
