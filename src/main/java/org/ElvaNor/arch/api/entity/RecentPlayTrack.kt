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
): Parcelable
