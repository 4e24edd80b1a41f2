/*
 * Holds one sheet as a row of song_sheet. It can be passed as a Parcelable and is mapped to JSON
 * under short Gson keys.
 */
package org.elvanor.arch.api.entity

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Its id is the parent key that sheet_track rows reference.
 */
@Entity(tableName = "song_sheet")
@Parcelize
data class SongSheet(
    @PrimaryKey
    @ColumnInfo(index = true)
    @SerializedName("id")
    var id: String = "",
    @SerializedName("tt")
    var title: String = "",
    @SerializedName("ot")
    var orderNumber: Int = 0,
    @SerializedName("ss")
    var status: Int = 0,
    @SerializedName("ln")
    var lan: String = ""
): Parcelable
