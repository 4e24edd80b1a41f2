/*
 * Holds one track entry of a sheet as a row of sheet_track, linked to its SongSheet through
 * sheet_id and mapped to JSON under short Gson keys.
 */
package org.elvanor.arch.api.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * With the foreign key, deleting a sheet deletes its rows, and changing its id rewrites their
 * sheet_id; sheet_id is also indexed for those lookups.
 */
@Entity(
    tableName = "sheet_track",
    indices = [
        Index(value = ["lan"]),
        Index(value = ["album_id"]),
        Index(value = ["sheet_id"])
    ],
    foreignKeys = [
        ForeignKey(
            entity = SongSheet::class,
            parentColumns = arrayOf("id"),
            childColumns = arrayOf("sheet_id"),
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The primary key is rowId rather than trackId or id, so one track may fill several rows.
 */
@Parcelize
data class SongSheetList(
    @PrimaryKey
    @ColumnInfo(name = "row_id", index = true)
    @SerializedName("ri")
    var rowId: String = "",
    @ColumnInfo(name = "sheet_id")
    @SerializedName("si")
    var sheetId: String = "",
    @SerializedName("dtii")
    var trackId: String = "",
    @SerializedName("tct")
    var type: String = "",
    @ColumnInfo(name = "album_id")
    @SerializedName("esi")
    var albumId: String = "",
    @SerializedName("id")
    var id: String = "",
    @SerializedName("ad")
    var additionDate: Long = 0L,
    @SerializedName("ss")
    var status: Int = 1,
    @SerializedName("ln")
    var lan: String = "",
    @SerializedName("v")
    var version: Int = 0
): Parcelable
